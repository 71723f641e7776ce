/*
 * Fires a tile's action list every time the view it is attached to is clicked.
 */
package com.eldenix.android.views;

import android.view.View;

import com.eldenix.util.ActionList;

class ClickableTileListener implements View.OnClickListener {
	
	private final ActionList actionList;

	ClickableTileListener(ActionList actionList) {
		this.actionList = actionList;
	}
	
	@Override
	public void onClick(View v) {
		actionList.fire();
	}
}
