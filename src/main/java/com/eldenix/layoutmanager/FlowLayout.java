/*
 * Lays out aligned child tiles in sequence, sorted by each FlowAlign's order, with space pixels
 * between them. The tiles run either left to right, optionally wrapping into rows of lineHeight,
 * or top down. updateLayoutSize estimates the parent's size from the children's destination
 * layouts, and layoutChildren then places the tiles. Both methods read the parent's destination
 * width, so the parent must be a Tile as well as a TileListProvider. layoutChildren places tiles
 * only for LEFT_RIGHT and TOP_DOWN; any other direction, including null, leaves them where they
 * are.
 */
package com.eldenix.layoutmanager;

import com.eldenix.align.FlowAlign;
import com.eldenix.layout.Layout;
import com.eldenix.tile.Tile;
import com.eldenix.util.TileListProvider;
import com.eldenix.util.Visual;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlowLayout extends LayoutManager {

	public static final String LEFT_RIGHT = "leftRight";
	public static final String RIGHT_LEFT = "rightLeft";
	public static final String TOP_DOWN = "topDown";
	public static final String BOTTOM_UP = "bottomUp";

	/**
	 * When true, the left-to-right flow starts a new row whenever the next tile would pass the
	 * parent's width.
	 */
	private boolean fixedWidth = false;
	private String direction;
	/**
	 * Row height used when wrapping; the height estimate also treats it as the minimum height of
	 * one row.
	 */
	private int lineHeight = 0;
	private int space;

	/**
	 * Casts and reads the align, so the tile must have a FlowAlign; tiles fitted to the parent's
	 * width are also excluded.
	 */
	private boolean isTileVisible(Tile tile) {
		// if tile is aligned to size with parent, it doesn't count for updating sizes
		FlowAlign align = (FlowAlign) tile.getAlign();
		if (align.isFitToParentWidth()) return false;
		if (tile.getDestinationLayout().getA() == 0.0 && ! tile.getDestinationLayout().isTransparent()) return false;
		return true;
	}
	
	private int getTileHeight(Tile tile) {
		int height = tile.getDestinationLayout().getH();
		FlowAlign align = (FlowAlign) tile.getAlign();
		// A tile fitted to the parent's height takes the parent's full height, with no margins;
		// the destination layout is used when the parent is a Tile.
		if (align.isFitToParentHeight()) {
			Layout parentLayout = ((Visual) getParent()).getCurrentLayout();
			if (getParent() instanceof Tile) {
				parentLayout = ((Tile) getParent()).getDestinationLayout();
			}
			height = parentLayout.getH();
		}
		return height;
	}
	
	private int getTileWidth(Tile tile) {
		int width = tile.getDestinationLayout().getW();
		FlowAlign align = (FlowAlign) tile.getAlign();
		if (align.isFitToParentWidth()) {
			Layout parentLayout = ((Visual) getParent()).getCurrentLayout();
			if (getParent() instanceof Tile) {
				parentLayout = ((Tile) getParent()).getDestinationLayout();
			}
			width = parentLayout.getW();
		}
		return width;
	}

	@Override
	protected void updateLayoutSize() {
		if ( ! isResizeWidthToChildren() && ! isResizeHeightToChildren()) return;

		TileListProvider parent = (TileListProvider) getParent();

		int parentWidth = ((Tile) getParent()).getDestinationLayout().getW();
		
		int newWidth = -1;
		if (isResizeWidthToChildren()) {
			// For horizontal flows, x accumulates widths plus spaces. For example, tiles of 40 and
			// 60 with a space of 10 give a width of 40 and then 110; for other directions, x is
			// each tile's own right edge.
			int x = 0;
			for (Tile tile : parent.getTileList().getList()) {
				if (tile.getAlign() == null) {
					int left = tile.getDestinationLayout().getX();
					left += tile.getDestinationLayout().getW();
					if (left > newWidth) newWidth = left;
					// An unaligned tile counts by its right edge and still adds one space to the
					// running x.
					x += space;
					continue;
				}
				if ( ! isTileVisible(tile)) continue;
				if (LEFT_RIGHT.equals(direction) || RIGHT_LEFT.equals(direction)) {
					x += tile.getDestinationLayout().getW();
				} else {
					x = tile.getDestinationLayout().getX() + tile.getDestinationLayout().getW();
				}
				if (newWidth < x) newWidth = x;
				x += space;
			}
		}

		int newHeight = -1;
		if (isResizeHeightToChildren()) {
			// Starting at lineHeight guarantees that at least one row's height is counted, even
			// when every tile is shorter.
			int rowY = lineHeight;
			int rowWidth = 0;
			int y = 0;
			for (Tile tile : parent.getTileList().getList()) {
				if (tile.getAlign() == null) {
					int top = tile.getDestinationLayout().getY();
					top += tile.getDestinationLayout().getH();
					if (top > newHeight) newHeight = top;
					y += space;
					continue;
				}
				if ( ! isTileVisible(tile)) continue;
				if (TOP_DOWN.equals(direction) || BOTTOM_UP.equals(direction)) {
					y += tile.getDestinationLayout().getH();
				} else {
					// Outside vertical flows, y is just this tile's own bottom edge and replaces
					// the running total.
					y = tile.getDestinationLayout().getY() + tile.getDestinationLayout().getH();
				}
				if (newHeight < y) newHeight = y;
				if (fixedWidth) {
					// Uses the same wrap test as layoutChildren. Example: with a parent width of
					// 100, a space of 0 and tiles of 60 and 50, the second tile makes 110, which
					// is more than 100, so rowY becomes twice lineHeight.
					if (rowWidth + tile.getDestinationLayout().getW() > parentWidth) {
						rowY += lineHeight;
						rowWidth = 0;
					}
					rowWidth += tile.getDestinationLayout().getW() + space;
				}
				y += space;
			}
			if (rowY > newHeight) newHeight = rowY;
		}
		
		((Visual) getParent()).jumpToLayout(-1, -1, newWidth, newHeight, -1);
	}

	@Override
	protected void layoutChildren() {
		TileListProvider parent = (TileListProvider) getParent();
		
		// setup
		List<Tile> tiles = new ArrayList<Tile>();
		for (Tile tile : parent.getTileList().getList()) {
			// Unaligned tiles stay out of the flow and keep their own positions.
			if (tile.getAlign() == null) continue;
			tiles.add(tile);
		}
		// Collections.sort is stable, so tiles with equal order keep their tile-list order.
		Collections.sort(tiles, new TileOrderComparator(this));
		
		int position = 0;
		
		int parentWidth = ((Tile) getParent()).getDestinationLayout().getW();

		if (LEFT_RIGHT.equals(direction)) {
			
			int rowY = 0;
			for (Tile tile : tiles) {
				if ( ! isTileVisible(tile)) continue;
				if (fixedWidth) {
					// Wrapping is checked before placing; a tile wider than the parent at position
					// 0 still moves rowY down one row and is placed at position 0 there.
					if (position + tile.getDestinationLayout().getW() > parentWidth) {
						rowY += lineHeight;
						position = 0;
					}
					tile.jumpToLayout(position, rowY, -1, getTileHeight(tile), -1);
				} else {
					// Without fixedWidth, y is passed as -1 so each tile keeps its own vertical
					// position.
					tile.jumpToLayout(position, -1, -1, getTileHeight(tile), -1);
				}
				// The next position is this tile's width plus space, whether or not the tile
				// wrapped.
				position += tile.getDestinationLayout().getW();
				position += space;
			}
			
		} else if (TOP_DOWN.equals(direction)) {
			
			for (Tile tile : tiles) {
				// Only hidden tiles are skipped: one fitted to the parent's width is placed and
				// stretched here, though it doesn't count for sizes.
				if (tile.getDestinationLayout().getA() == 0.0 && ! tile.getDestinationLayout().isTransparent()) continue;
				// Top-down flow leaves x as it is and stretches the width only for tiles fitted to
				// the parent.
				tile.jumpToLayout(-1, position, getTileWidth(tile), -1, -1);
				position += tile.getDestinationLayout().getH();
				position += space;
			}
			
		}
	}
	
	public String getDirection() {
		return direction;
	}
	
	public int getLineHeight() {
		return lineHeight;
	}

	public int getSpace() {
		return space;
	}
	
	public boolean isFixedWidth() {
		return fixedWidth;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}
	
	public void setFixedWidth(boolean fixedWidth) {
		this.fixedWidth = fixedWidth;
	}

	public void setLineHeight(int lineHeight) {
		this.lineHeight = lineHeight;
	}

	public void setSpace(int space) {
		this.space = space;
	}
	
	
}
