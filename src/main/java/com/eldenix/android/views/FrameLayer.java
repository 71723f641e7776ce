/*
 * Exposes the page root as a frame-style host and turns logical Layout values into FrameLayout
 * parameters for views placed in it. refresh must run before getView returns the root, because
 * refresh is the only place that sets view here. Every position is an absolute offset from the
 * top-left corner.
 */
package com.eldenix.android.views;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.eldenix.android.BaseTileView;
import com.eldenix.layer.FrameLayerHost;
import com.eldenix.layout.Layout;

public class FrameLayer extends BaseTileView implements FrameLayerHost {

    @SuppressWarnings("deprecation")
    @Override
    public android.view.ViewGroup.LayoutParams applyLayoutParams(Layout lp,
              android.view.ViewGroup.LayoutParams layoutParams) {
        android.widget.FrameLayout.LayoutParams flp;
        // A width or height of -1 means unspecified. New params get WRAP_CONTENT for it, and
        // existing params keep the size they already had.
        if (layoutParams==null) {
            int newW = lp.getW()==-1 ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.getW();
            int newH = lp.getH()==-1 ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.getH();
            flp = new android.widget.FrameLayout.LayoutParams(platform.toPixelsX(newW),platform.toPixelsY(newH));
        }
        else {
            flp = (android.widget.FrameLayout.LayoutParams)layoutParams;
            if (lp.getW()!=-1) {
                flp.width = platform.toPixelsX(lp.getW());
            }
            if (lp.getH()!=-1) {
                flp.height = platform.toPixelsY(lp.getH());
            }
        }
        // Children are pinned top-left, so margins act as absolute coordinates. For example, x 10
        // becomes a left margin of toPixelsX(10).
        flp.gravity = Gravity.LEFT | Gravity.TOP;
        flp.leftMargin = platform.toPixelsX(lp.getX());
        flp.topMargin = platform.toPixelsY(lp.getY());
        return flp;
    }

    @Override
	public View getView() {
		return view;
	}

	@Override
	public void refresh() {
		view = platform.getPageRoot();
	}

}
