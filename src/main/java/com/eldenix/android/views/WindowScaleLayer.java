/*
 * Scales the page so that a design of fixed logical width fills the visible window. It works out
 * pixel-per-unit factors and passes them to the platform, and records the page height in logical
 * units. getView and scrollToTop work on the platform's root view.
 */
package com.eldenix.android.views;

import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;

import com.eldenix.android.BaseTileView;
import com.eldenix.layer.ScaleLayer;

public class WindowScaleLayer extends BaseTileView implements
		ScaleLayer {

	private int designWidth = 0;
	private int pageHeight = 0;

	@Override
	public void setDesignSize(int designWidth, int pageHeight) {

		Rect rectangle = new Rect();
		Window window = platform.getActivity().getWindow();
		// The visible display frame leaves out areas covered by system decorations, so the scale
		// uses the space the page can actually use.
		window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		int availablePixelsHeight = rectangle.height();
		int availablePixelsWidth = rectangle.width();

		float universal_unit_x = (float) availablePixelsWidth / designWidth;
		float universal_unit_y;
		this.designWidth = designWidth;
		// With a page height, each axis scales on its own. Otherwise the vertical scale equals the
		// horizontal one. For example, 1080x1920 visible pixels and design width 360 give a scale
		// of 3.0 and a page height of 640.
		if (pageHeight > 0) {
			universal_unit_y = (float) availablePixelsHeight / pageHeight;
			this.pageHeight = pageHeight;
		} else {
			universal_unit_y = universal_unit_x;
			this.pageHeight = (int) ((float) availablePixelsHeight / universal_unit_x);
		}
		platform.setScale(universal_unit_x, universal_unit_y);
	}

	@Override
	public View getView() {
		return platform.getRootView();
	}

	@Override
	public void scrollToTop() {
		View rootView = platform.getRootView();
		// Scrolls only when the root is a ScrollView; any other root is left as it is.
		if (rootView instanceof ScrollView)
			((ScrollView) rootView).fullScroll(ScrollView.FOCUS_UP);
	}

	@Override
	public int getPageHeight() {
		return pageHeight;
	}

}
