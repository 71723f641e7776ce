/*
 * Receives a measured HTML height and sets it as the tile's destination height, passing -1 for x,
 * y, width and alpha.
 */
package com.eldenix.tile;

import android.util.Log;

import com.eldenix.layout.Layout;
import com.eldenix.util.LayoutListener;

class HtmlHeightListener implements LayoutListener {
	final HtmlTile htmlTile;

	HtmlHeightListener(HtmlTile htmlTile) {
		this.htmlTile = htmlTile;
	}

	@Override
	public void onLayoutChanged(Layout layout) {
		Log.i("HTML height",""+layout.getH());
		htmlTile.changeLayout(-1,-1,-1,layout.getH(),-1);
	}
}
