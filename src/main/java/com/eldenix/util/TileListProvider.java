/*
 * Exposes a TileList through its single getter.
 */
package com.eldenix.util;

import com.eldenix.tile.TileList;

public interface TileListProvider 
{
	TileList getTileList();
}
