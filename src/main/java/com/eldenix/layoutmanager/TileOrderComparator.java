/*
 * Sorts tiles for FlowLayout by ascending FlowAlign order, computed as a difference: orders 2 and
 * 5 give -3, so the first tile comes first.
 */
package com.eldenix.layoutmanager;

import com.eldenix.align.FlowAlign;
import com.eldenix.tile.Tile;

import java.util.Comparator;

class TileOrderComparator implements Comparator {
	
	final FlowLayout layout;

	TileOrderComparator(FlowLayout layout) {
		this.layout = layout;
	}
	
	public int compareTiles(Tile t1, Tile t2) {
		FlowAlign t1align = (FlowAlign) t1.getAlign();
		FlowAlign t2align = (FlowAlign) t2.getAlign();
		return t1align.getOrder() - t2align.getOrder();
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		return compareTiles((Tile) o1, (Tile) o2);
	}
	
	
}
