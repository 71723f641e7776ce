/*
 * Base for the Android view wrappers: it ties a layout, a parent and an Android View together and
 * converts logical layout units to pixels through the shared ViewStyler. render attaches a view
 * under its parent. The parent builds layout params from the child's layout, styles are applied at
 * the resulting pixel size, the view is added to the parent's ViewGroup, and alpha and visibility
 * follow the layout. setLayout repeats the sizing and visibility steps for an attached view, and
 * dispose removes it from the parent. setViewStyler must come before any rendering, since every
 * pixel conversion goes through platform.
 */
package com.eldenix.android;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.eldenix.android.graphics.ViewUtils;
import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

public abstract class BaseTileView implements UIComponent {

	/**
	 * Set through setViewStyler; ViewStyler.createInstance does this right after creating the
	 * instance.
	 */
	public ViewStyler platform;
	protected Layout layout;
	protected View view;
	private UIComponent parent;

	/**
	 * Width goes through toPixelsX (scaleX), height through toPixelsY (scaleY). Both return 0 until a
	 * layout is set.
	 */
	public int getPixelWidth() {
		return layout != null ? platform.toPixelsX(layout.getW()) : 0;
	}

	public int getPixelHeight() {
		return layout != null ? platform.toPixelsY(layout.getH()) : 0;
	}

	/**
	 * Called on the parent to size a child. Fresh params are built from the layout, with -1 in
	 * either dimension replaced by WRAP_CONTENT before the pixel conversion. Existing params keep
	 * their current value in any dimension that is -1, so setLayout can change one side alone.
	 */
	public LayoutParams applyLayoutParams(Layout layout, LayoutParams layoutParams) {
		if (layoutParams == null) {
			int width = layout.getW();
			int height = layout.getH();
			if (width == -1)
				width = LayoutParams.WRAP_CONTENT;
			if (height == -1)
				height = LayoutParams.WRAP_CONTENT;

			layoutParams = new LayoutParams(platform.toPixelsX(width), platform.toPixelsY(height));
		} else {
			if (layout.getW() != -1)
				layoutParams.width = platform.toPixelsX(layout.getW());
			if (layout.getH() != -1)
				layoutParams.height = platform.toPixelsY(layout.getH());
		}
		this.layout = layout;
		return layoutParams;
	}

	protected List<Drawable> render(View view, UIComponent parent, Layout layout, List<Style> styles) throws EldeNixException {
		this.layout = layout;
		return render(view, parent, layout, styles, true);
	}

	/**
	 * With a null parent only the fields are stored: nothing is sized, styled or attached, and
	 * null is returned.
	 */
	protected List<Drawable> render(View view, UIComponent parent, Layout layout, List<Style> styles, boolean applyBackground) throws EldeNixException {

		List<Drawable> drawables = null;
		this.layout = layout;
		this.parent = parent;
		this.view = view;
		if (parent != null) {

			// The parent must be a BaseTileView, and its getView result, when not null, a
			// ViewGroup.
			if (!(parent instanceof BaseTileView)) {
				throw new EldeNixException("Parent is not an android View!");
			}

			LayoutParams layoutParams = ((BaseTileView) parent).applyLayoutParams(layout, null);
			if (layoutParams != null) {
				view.setLayoutParams(layoutParams);
				// Styles are applied after the params are set, at this view's pixel size, with
				// overrideTextSize false so font sizes are scaled through toPixelsY.
				drawables = platform.applyStyles(view, styles, getPixelWidth(), getPixelHeight(), applyBackground, false);
			}

			// A parent whose getView returns null skips attaching, but the view is still styled
			// and its visibility set.
			View parentView = ((BaseTileView) parent).getView();
			if (parentView != null) {
				if (!(parentView instanceof ViewGroup))
					throw new EldeNixException("Parent is not a ViewGroup!");

				((ViewGroup) parentView).addView(view);
			}

			// A negative alpha leaves the view's alpha as it is and, not being 0, reaches the else
			// branch below, so a = -1 makes the view VISIBLE.
			if (layout.getA() >= 0) {
				ViewUtils.setAlpha(view, (float)layout.getA());
			}
			// If opacity is zero the view is hidden, unless it is a transparent non-text view
			if (layout.getA() == 0) {
				// At alpha 0, a transparent layout keeps a non-text view VISIBLE with a
				// transparent background, so it keeps its place in the layout; a TextView or a
				// non-transparent layout becomes GONE.
				if (layout.isTransparent()) {
					if (!(view instanceof TextView)) {
						view.setVisibility(View.VISIBLE);
						view.setBackgroundColor(Color.TRANSPARENT);
					} else {
						view.setVisibility(View.GONE);
					}
				} else {
					view.setVisibility(View.GONE);
				}
			} else {
				view.setVisibility(View.VISIBLE);
			}
		}
		return drawables;
	}

	/**
	 * this.view must be a ViewGroup; dispose calls this on the parent.
	 */
	public void removeChildView(View view) {
		((ViewGroup) this.view).removeView(view);
	}

	public void setViewStyler(ViewStyler viewStyler) {
		this.platform = viewStyler;
	}

	@Override
	public void setLayout(Layout layout) {
		if (parent != null) {
			// Passes the view's current LayoutParams, so a -1 in the new layout keeps the old
			// pixel size; with no parent only alpha and visibility change.
			LayoutParams layoutParams = ((BaseTileView) parent).applyLayoutParams(layout, view.getLayoutParams());
			if (layoutParams != null)
				view.setLayoutParams(layoutParams);
		}
		if (layout.getA() >= 0) {
			ViewUtils.setAlpha(view, (float)layout.getA());
		}
		// If opacity is zero the view is hidden, unless it is a transparent non-text view
		if (layout.getA() == 0) {
			if (layout.isTransparent()) {
				if (!(view instanceof TextView)) {
					view.setVisibility(View.VISIBLE);
					view.setBackgroundColor(Color.TRANSPARENT);
				} else {
					view.setVisibility(View.GONE);
				}
			} else {
				view.setVisibility(View.GONE);
			}
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * render calls this on the parent to find the ViewGroup that children are added to.
	 */
	public abstract View getView();

	/**
	 * Needs render to have set parent, since the removal goes through the parent's
	 * removeChildView.
	 */
	@Override
	public void dispose() {
		((BaseTileView)parent).removeChildView(view);
	}

}
