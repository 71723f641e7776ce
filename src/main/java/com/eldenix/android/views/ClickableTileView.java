/*
 * Renders an action tile as a plain Android View that draws no content of its own. It serves as a
 * click area sized by the tile's layout, and each click fires the tile's action list.
 */
package com.eldenix.android.views;

import android.view.View;

import com.eldenix.android.BaseTileView;
import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.tile.ActionRenderer;
import com.eldenix.util.ActionList;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

public class ClickableTileView extends BaseTileView implements
		ActionRenderer {

	private View view;

	@Override
	public void render(UIComponent parent, Layout layout,
			List<Style> styles, ActionList action) throws EldeNixException {
		view = new View(platform.getActivity());
		// The listener is attached without checking action; a click passes straight to the list's
		// fire.
		view.setOnClickListener(new ClickableTileListener(action));
		super.render(view, parent, layout, styles);
	}
	
	@Override
	public View getView() {
		return view;
	}

}
