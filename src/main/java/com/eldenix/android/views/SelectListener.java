/*
 * Fires the given ActionList each time the spinner reports a selection, without passing which
 * position was chosen. Clearing the selection fires nothing.
 */
package com.eldenix.android.views;

import android.view.View;
import android.widget.AdapterView;

import com.eldenix.util.ActionList;

/** Listener for selection changes */
class SelectListener implements AdapterView.OnItemSelectedListener {

	private final ActionList listener;

	SelectListener(SelectTileView view, ActionList listener) {
		owner = view;
		this.listener = listener;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		this.listener.fire();
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	private final SelectTileView owner;
}
