/*
 * Places each child tile inside its parent by a compass direction from the tile's BorderAlign, and
 * can grow the parent to fit its children. LayoutManager.arrange first runs updateLayoutSize,
 * which sizes the parent from the children's destination layouts. It then runs layoutChildren,
 * which reads the parent's size and moves each aligned tile with jumpToLayout. The parent must be
 * a TileListProvider and a Visual, and each child's align must be a BorderAlign or null.
 */
package com.eldenix.layoutmanager;

import com.eldenix.align.BorderAlign;
import com.eldenix.layout.Layout;
import com.eldenix.tile.Tile;
import com.eldenix.util.TileListProvider;
import com.eldenix.util.Visual;

public class BorderLayout extends LayoutManager {

	/**
	 * A tile counts as hidden only when its destination alpha is exactly 0.0 and it isn't marked
	 * transparent.
	 */
	private boolean isTileVisible(Tile tile) {
		// tiles with zero alpha that aren't transparent don't count for updating sizes
		if (tile.getDestinationLayout().getA() == 0.0 && ! tile.getDestinationLayout().isTransparent()) return false;
		return true;
	}
	
	@Override
	protected void updateLayoutSize() {
		if ( ! isResizeWidthToChildren() && ! isResizeHeightToChildren()) return;
		TileListProvider parent = (TileListProvider) getParent();
		
		// Stays -1, the value Layout uses for UNDEFINED, when width resizing is off or no tile
		// counts.
		int newWidth = -1;
		if (isResizeWidthToChildren()) {
			for (Tile tile : parent.getTileList().getList()) {
				if ( ! isTileVisible(tile)) continue;
				BorderAlign align = (BorderAlign) tile.getAlign();
				if (align != null) {
					// Tiles fitted to the parent's width are skipped, because layoutChildren
					// derives their width from the parent's.
					if (align.isFitToParentWidth()) continue;
					// An aligned tile counts its margins plus its width and ignores its x, since
					// layoutChildren sets x itself: margins 5 and 5 with width 100 give 110.
					int left = align.getMarginLeft();
					left += align.getMarginRight();
					left += tile.getDestinationLayout().getW();
					if (left > newWidth) newWidth = left;
				} else {
					// An unaligned tile keeps its own position, so it counts by its right edge, x
					// plus width.
					int left = tile.getDestinationLayout().getX();
					left += tile.getDestinationLayout().getW();
					if (left > newWidth) newWidth = left;
				}
			}
		}

		int newHeight = -1;
		if (isResizeHeightToChildren()) {
			for (Tile tile : parent.getTileList().getList()) {
				if ( ! isTileVisible(tile)) continue;
				BorderAlign align = (BorderAlign) tile.getAlign();
				if (align != null) {
					if (align.isFitToParentHeight()) continue;
					int top = align.getMarginBottom();
					top += align.getMarginTop();
					top += tile.getDestinationLayout().getH();
					if (top > newHeight) newHeight = top;
				} else {
					int top = tile.getDestinationLayout().getY();
					top += tile.getDestinationLayout().getH();
					if (top > newHeight) newHeight = top;
				}
			}
			// The minHeight floor applies only to height; width has no floor.
			if (newHeight < minHeight) newHeight = minHeight;
		}
		
		((Visual) getParent()).jumpToLayout(-1, -1, newWidth, newHeight, -1);
	}
	
	/** Called when any tile is added or resized within the tile list.  This is responsible for setting positions for all child tiles.
	 * It does not update the size of the parent. */
	@Override
	protected void layoutChildren() {
		Layout parentLayout = ((Visual) getParent()).getCurrentLayout();
		// For a Tile parent, its destination layout replaces its current layout as the size the
		// children are placed against.
		if (getParent() instanceof Tile) {
			parentLayout = ((Tile) getParent()).getDestinationLayout();
		}
		
		int parentWidth = parentLayout.getW();
		int parentHeight = parentLayout.getH();
		
		TileListProvider parent = (TileListProvider) getParent();

		for (Tile tile : parent.getTileList().getList()) {
			BorderAlign align = (BorderAlign) tile.getAlign();
			// Unaligned tiles are left exactly where they are.
			if (align == null) continue;
			
			int width = tile.getDestinationLayout().getW();
			int height = tile.getDestinationLayout().getH();
			int x = tile.getDestinationLayout().getX();
			int y = tile.getDestinationLayout().getY();
			
			String direction = align.getDirection();
			
			if (align.isFitToParentWidth()) {
				// Example: a parent width of 300 with margins 10 left and 20 right gives a width
				// of 270.
				width = parentWidth - align.getMarginRight() - align.getMarginLeft();
			}
			if (align.isFitToParentHeight()) {
				height = parentHeight - align.getMarginTop() - align.getMarginBottom();
			}

			// A direction matching none of these strings leaves x, and likewise y, at the tile's
			// current value.
			if ("west".equals(direction) || "northWest".equals(direction) || "southWest".equals(direction)) {
				x = align.getMarginLeft();
			} else if ("east".equals(direction) || "northEast".equals(direction) || "southEast".equals(direction)) {
				x = parentWidth - width - align.getMarginRight();
			} else if ("north".equals(direction) || "south".equals(direction) || "center".equals(direction)) {
				// Horizontal centring ignores the margins: a parent of 300 and a tile of 100 give
				// x = 100.
				x = (parentWidth - width) / 2;
			}
			
			if ("north".equals(direction) || "northWest".equals(direction) || "northEast".equals(direction)) {
				y = align.getMarginTop();
			} else if ("south".equals(direction) || "southWest".equals(direction) || "southEast".equals(direction)) {
				y = parentHeight - height - align.getMarginBottom();
			} else if ("west".equals(direction) || "east".equals(direction) || "center".equals(direction)) {
				// Vertical centring is shifted by marginTop minus marginBottom: parent 200, tile
				// 50, top 10, bottom 0 gives y = 85.
				y = ((parentHeight - height) / 2) + align.getMarginTop() - align.getMarginBottom();
			}
			
			tile.jumpToLayout(x, y, width, height, -1);
		}		
	}
	
}
