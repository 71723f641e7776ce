/*
 * Pre-IME key handler for the canvas editor's text input that turns the back key into a commit of
 * the typed text through the controller's commitTextInput.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.view.KeyEvent;

import com.eldenix.android.views.KeyPreImeHandler;

/**
 * Listens for keys pressed inside the text input before the keyboard gets them
 */
class BackKeyCommitListener implements KeyPreImeHandler{
	
	final CanvasEditorController controller;

	BackKeyCommitListener(CanvasEditorController controller) {
		this.controller = controller;
	}

	@Override
	public boolean handleKeyPreIme(int keyCode, KeyEvent event) {
		
		boolean handled = false;
		
        // Only the back key is handled. It commits the text, and returning true consumes the key;
        // all other keys pass through.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
        	
        	// commit text input
        	this.controller.commitTextInput();
        	// Returning true stops the key here, so the keyboard does not act on the back key as
        	// well.
        	handled = true;
        }
        
        return handled;
	}

}
