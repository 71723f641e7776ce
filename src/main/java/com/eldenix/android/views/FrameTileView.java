/*
 * Renders a container tile as a clickable FrameLayout that fires the tile's action list when
 * tapped. It converts logical Layout values into FrameLayout parameters that place views at
 * absolute offsets. render must run first, because it creates the frame that getView returns.
 * applyLayoutParams turns -1 sizes into wrap-content and logical coordinates into top-left
 * margins.
 */
package com.eldenix.android.views;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.eldenix.android.BaseTileView;
import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.tile.ContainerTileRenderer;
import com.eldenix.util.ActionList;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

public class FrameTileView extends BaseTileView implements
		ContainerTileRenderer {

	private FrameLayout frame;

	@Override
	public void render(UIComponent parent, Layout layout,
			List<Style> styles, ActionList action) throws EldeNixException {
		frame = new FrameLayout(platform.getActivity());
		// Setting a click listener also makes the FrameLayout clickable, so the frame takes taps
		// on its whole area.
		frame.setOnClickListener(new FrameClickListener(action));

		super.render(frame, parent, layout, styles);
	}

	@Override
	public View getView() {
		return frame;
	}
    @SuppressWarnings("deprecation")
    @Override
    public ViewGroup.LayoutParams applyLayoutParams(Layout lp,
                                                    ViewGroup.LayoutParams layoutParams) {
        android.widget.FrameLayout.LayoutParams flp;
        // Fresh params map -1 to WRAP_CONTENT. Reused params change width or height only when the
        // layout gives a real value, otherwise keeping the current size.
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
        // Top-left gravity makes the margins act as absolute x and y in pixels, converted from
        // logical units by the platform.
        flp.gravity = Gravity.LEFT | Gravity.TOP;
        flp.leftMargin = platform.toPixelsX(lp.getX());
        flp.topMargin = platform.toPixelsY(lp.getY());
        return flp;
    }

}
