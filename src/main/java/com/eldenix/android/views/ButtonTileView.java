/*
 * Renders a button tile as an Android Button that shows the caption. A click on it fires the
 * tile's action list. render must run before getView, since it creates the button that getView
 * returns. super.render then attaches the button to the parent and applies the layout and styles.
 */
package com.eldenix.android.views;

import android.view.View;
import android.widget.Button;

import com.eldenix.android.BaseTileView;
import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.tile.ButtonTile;
import com.eldenix.tile.ButtonTileRenderer;
import com.eldenix.util.ActionList;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

public class ButtonTileView extends BaseTileView implements
		ButtonTileRenderer {

	private ButtonTile tile;
	private Button button;

	@Override
	public void render(ButtonTile tile, UIComponent parent, Layout layout,
			List<Style> styles, String caption, ActionList action) throws EldeNixException {
		this.tile = tile;
		button = new Button(platform.getActivity());
		button.setText(caption);
		// With no action list, no listener is set, so clicking the button does nothing.
		if (action!=null)
		{
			button.setOnClickListener(new ButtonTileClickListener(action));
		}
		super.render(button, parent, layout, styles);
	}
	
	/**
	 * Fires the action list it was given on every click, whatever view was clicked.
	 */
	private class ButtonTileClickListener implements View.OnClickListener {
		
		private final ActionList actionList;
		
		public ButtonTileClickListener(ActionList actionList) {
			this.actionList = actionList;
		}
		
		@Override
		public void onClick(View v) {
			actionList.fire();
		}
	}

	@Override
	public View getView() {
		return button;
	}

}
