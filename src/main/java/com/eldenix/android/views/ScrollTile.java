package com.eldenix.android.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.eldenix.android.BaseTileView;
import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.tile.SimpleRenderer;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

/**
 * Tile implementation of scrollable layout container
 *
 */
public class ScrollTile extends BaseTileView implements SimpleRenderer {

	/** main layout */
	private FrameLayout container;

	/**
	 * Only a direction of exactly "horizontal" gives a horizontal scroller; any other value,
	 * including null, scrolls vertically.
	 */
	public void render(UIComponent component, Layout layout, List<Style> styles, String direction) throws EldeNixException {
			
		//first set our main container, which had to be scroll-related
		//then give it a child FrameLayout inside, kind of a buffer
		//then, we can return that 'content' view for external layout to attach to
		if ("horizontal".equals(direction)) {
			container = new HorizontalScrollView(platform.getActivity());
		} else {
			container = new ScrollView(platform.getActivity());
		}
		super.render(container, component, layout, styles);
		
		// From here on, container is the inner FrameLayout, so getView returns the content frame
		// and not the scroll view. A scroll view holds a single child, and this frame is that
		// child.
		FrameLayout oldContainer = container;
		container = new FrameLayout(platform.getActivity());
		// Full width and wrapped height, so content taller than the viewport can scroll.
		container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		oldContainer.addView(container);
				
	}

	public View getView() {
		return container;
	}

}
