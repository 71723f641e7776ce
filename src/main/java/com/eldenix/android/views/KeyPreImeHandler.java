/*
 * Callback for KeyAwareEditText; returning true consumes the key event.
 */
package com.eldenix.android.views;

import android.view.KeyEvent;

public interface KeyPreImeHandler {
	
	  public boolean handleKeyPreIme(int keyCode, KeyEvent event) ;
	  
}
