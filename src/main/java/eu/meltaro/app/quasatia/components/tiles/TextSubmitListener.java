package eu.meltaro.app.quasatia.components.tiles;

import android.view.KeyEvent;
import android.widget.TextView;

// Commits the text input on an editor action unless Shift is held
class TextSubmitListener implements TextView.OnEditorActionListener{

	final CanvasEditorController controller;

	TextSubmitListener(CanvasEditorController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	    boolean handled = false;
	    
	    // Identify the action of Enter key pressed
	    if (event != null) {
		    // With Shift held, returning false lets the key reach the EditText.
		    if(!event.isShiftPressed()) {
		    	// the user is done typing.
		    	this.controller.commitTextInput();
		    	handled = true;
		    }
		    
	    } else {
	    	this.controller.commitTextInput();
	    	handled = true;
	    }
	    
	    
	    return handled;
	}
}
