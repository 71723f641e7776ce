/*
 * Closes the soft keyboard when the editor action of the registration phone field fires. It looks
 * up the input method service through the application context of the RegistrationProvider.
 */
package eu.meltaro.app.quasatia.components;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.eldenix.android.RegistrationProvider;
import com.eldenix.util.ServiceLocator;

class HideKeyboardOnDoneListener implements TextView.OnEditorActionListener {
	
	final RegComponent owner;
	private final EditText editText;

	HideKeyboardOnDoneListener(RegComponent owner, EditText editText) {
		this.owner = owner;
		this.editText = editText;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		RegistrationProvider platform = ServiceLocator.getInstance().get(RegistrationProvider.class);
		InputMethodManager imm = (InputMethodManager) platform.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// with shift held the event is left to the text field
		if (event != null) {
			if (! event.isShiftPressed()) {
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				return true;
			}
		} else {
			// A null event means the callback came from an IME action such as Done rather than
			// from a key, so the keyboard is hidden and the action is consumed.
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			return true;
		}
		// Reached only for a key event with shift held; returning false leaves the handling to the
		// text field.
		return false;
	}
}
