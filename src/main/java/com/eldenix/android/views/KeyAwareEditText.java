/*
 * Gives a text field's pre-IME key events to an optional KeyPreImeHandler first. When the handler
 * returns true the event is consumed; otherwise the normal EditText handling runs.
 */
package com.eldenix.android.views;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that lets a custom handler intercept key events before the IME
 */
public class KeyAwareEditText extends EditText {

	public KeyAwareEditText(Context context) {
		super(context);
	}

	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // With no handler set, every key falls through to the superclass.
        if (keyHandler != null && keyHandler.handleKeyPreIme(keyCode, event)) {
            return true;
        } else {
            return super.onKeyPreIme(keyCode, event);
        }
    }
	
	public void setCustomKeyEvent(KeyPreImeHandler target) {
		keyHandler = target;
	}
		
	private KeyPreImeHandler keyHandler;
}
