/*
 * Base layout manager, attached as a child node of a tile-list holder. Building hooks the manager
 * into the holder's tile list, so that added or resized tiles re-run arrange. arrange sizes the
 * parent first and then places its children. The base updateLayoutSize grows the parent to the
 * children's furthest right and bottom edges, and layoutChildren does nothing. The parent must
 * implement TileListProvider and Visual.
 */
package com.eldenix.layoutmanager;

import android.util.Log;

import com.eldenix.action.Action;
import com.eldenix.tile.Tile;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.Node;
import com.eldenix.util.TileListProvider;
import com.eldenix.util.Visual;

public class LayoutManager extends Node {

	
	/** controls whether the tile size expands to fit all children */
	private boolean resizeWidthToChildren = false;
	private boolean resizeHeightToChildren = false;
	
	private boolean debug = false;

	protected int minHeight = 0;
	
	private Action itemAddedAction = new TileAddedAction(this);
	/**
	 * Package-visible so that TileAddedAction can attach this same action to newly added tiles.
	 */
	Action tileResizedAction = new TileResizedAction(this);
	
	
	@Override
	protected void _build() throws EldeNixException {
		super._build();
		
		TileListProvider parent = (TileListProvider) getParent();
		
		// add resize listener and action to children
		parent.getTileList().addItemAddedAction(itemAddedAction);
		// Tiles already in the list get the resize action here; tiles added later get it from
		// TileAddedAction.
		for (Tile tile : parent.getTileList().getList()) {
			tile.addResizedAction(tileResizedAction);
		}
		
		// Runs one arrange once the hooks are in place, so the initial layout doesn't wait for a
		// change.
		arrange();
	}

	public void arrange() {
		if (debug) {
			Log.i("LayoutManager", "debug");
		}
		
		// Sizing comes before placing because subclasses place children against the parent's size,
		// such as BorderLayout centring on the parent's width.
		updateLayoutSize();
		layoutChildren();
	}
	
	protected void updateLayoutSize() {
		if ( ! resizeWidthToChildren && ! resizeHeightToChildren) return;

		TileListProvider parent = (TileListProvider) getParent();
		
		int newWidth = -1;
		if (resizeWidthToChildren) {
			for (Tile tile : parent.getTileList().getList()) {
				// Every child needs a non-null align here, unlike in BorderLayout.
				if (tile.getAlign().isFitToParentWidth()) continue;
				int left = tile.getDestinationLayout().getX();
				left += tile.getDestinationLayout().getW();
				if (left > newWidth) newWidth = left;
			}
		}

		int newHeight = -1;
		if (resizeHeightToChildren) {
			for (Tile tile : parent.getTileList().getList()) {
				if (tile.getAlign().isFitToParentHeight()) continue;
				int top = tile.getDestinationLayout().getY();
				top += tile.getDestinationLayout().getH();
				if (top > newHeight) newHeight = top;
			}
		}
		
		((Visual) getParent()).jumpToLayout(-1, -1, newWidth, newHeight, -1);
	}
	
	protected void layoutChildren() {
	}

	public int getMinHeight() {
		return minHeight;
	}
	
	public boolean isDebug() {
		return debug;
	}

	public boolean isResizeHeightToChildren() {
		return resizeHeightToChildren;
	}
	
	public boolean isResizeWidthToChildren() {
		return resizeWidthToChildren;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void setMinHeight(int minHeight) {
		this.minHeight = minHeight;
	}
	
	public void setResizeHeightToChildren(boolean resizeHeight) {
		resizeHeightToChildren = resizeHeight;
	}

	public void setResizeWidthToChildren(boolean resizeWidth) {
		resizeWidthToChildren = resizeWidth;
	}
	
	
}
