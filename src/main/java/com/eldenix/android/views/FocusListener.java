/*
 * Forwards focus changes of a text field to an ActionList, passing true to fireWith when the view
 * gains focus and false when it loses it.
 */
package com.eldenix.android.views;

import android.view.View;

import com.eldenix.util.ActionList;

/** Listener for editor focus changes */
class FocusListener implements View.OnFocusChangeListener {

	private final ActionList listener;

	FocusListener(TextFieldTile view, ActionList listener) {
		owner = view;
		this.listener = listener;
	}

	public void onFocusChange(View view, boolean hasFocus) {
		this.listener.fireWith(hasFocus);		
	}
	
	private final TextFieldTile owner;
}
