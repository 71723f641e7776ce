/*
 * Hides the soft keyboard when Enter is pressed in the contact search field. It gets the input
 * method service from the context of the RegistrationProvider found through the ServiceLocator.
 */
package eu.meltaro.app.quasatia.components;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.eldenix.android.RegistrationProvider;
import com.eldenix.util.ServiceLocator;

class EnterKeyHideKeyboardListener implements View.OnKeyListener {
	
	final ContactList owner;
	private final EditText editText;

	EnterKeyHideKeyboardListener(ContactList owner, EditText editText) {
		this.owner = owner;
		this.editText = editText;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// The event's action is not checked, so this runs for both key-down and key-up. Returning
		// true consumes Enter, while other keys return false and reach the field as usual.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			RegistrationProvider platform = ServiceLocator.getInstance().get(RegistrationProvider.class);
			InputMethodManager imm = (InputMethodManager) platform.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			return true;
		}
		return false;
	}
}
