package com.eldenix.android.views;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.eldenix.android.BaseTileView;
import com.eldenix.layer.LayoutApplier;
import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

/**
 * Tile implementation of simple layout container
 *
 */
public class FrameTile extends BaseTileView implements LayoutApplier {

	/** main layout */
	private FrameLayout container;
	
	/**
	 * Converts a Layout into FrameLayout params, with x and y expressed as left and top margins.
	 */
	@Override
	public ViewGroup.LayoutParams applyLayoutParams(Layout layout, ViewGroup.LayoutParams oldLayout) {

		FrameLayout.LayoutParams targetLayout;
		
		// Create the LayoutParams
		if (null == oldLayout) {
			//create a brand new LayoutParams
			int width = layout.getW();
			int height = layout.getH();
			
			//manually translate unset width and height settings
			if (width == -1) {
				width = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			
			if (height == -1) {
				height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}

			targetLayout = new FrameLayout.LayoutParams(platform.toPixelsX(width), platform.toPixelsY(height));
		} else {
			//our layout still needs to be FrameLayout.LayoutParams
			targetLayout = (FrameLayout.LayoutParams)oldLayout;
			// Unset dimensions keep whatever the existing params already hold.
			if (layout.getW() != -1) {
				targetLayout.width = platform.toPixelsX(layout.getW());
			}
			if (layout.getH() != -1) {
				targetLayout.height = platform.toPixelsY(layout.getH());
			}
		}
		
		// Gravity stays fixed at top-left so the margins act as absolute offsets, e.g. x=10 gives
		// leftMargin toPixelsX(10).
		targetLayout.gravity = Gravity.LEFT|Gravity.TOP;
		targetLayout.leftMargin = platform.toPixelsX(layout.getX());
		targetLayout.topMargin = platform.toPixelsY(layout.getY());
		
		return targetLayout;					
	}

	public void build(UIComponent component, Layout layout, List<Style> styles) throws EldeNixException {
		container = new FrameLayout(platform.getActivity());
		super.render(container, component, layout, styles);
	}

	public View getView() {
		return container;
	}

}
