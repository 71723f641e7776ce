/*
 * Drives live contact filtering from the search field. After each edit it reads the field's whole
 * text, lower-cases it and passes it to the owning ContactList's filterContacts. It then shows or
 * hides the clear_btn tile. The before-change and on-change callbacks are empty, so all the work
 * happens once per edit in afterTextChanged.
 */
package eu.meltaro.app.quasatia.components;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class ContactSearchWatcher implements TextWatcher {
	
	final ContactList owner;
	private final EditText editText;

	ContactSearchWatcher(ContactList owner, EditText editText) {
		this.owner = owner;
		this.editText = editText;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Lower-cased to match ContactNameFilterTask, which lower-cases names. The clear button is
		// shown only while the query is non-empty.
		String query = editText.getText().toString().toLowerCase();
		// Filtering runs on every edit, including the one that empties the field, so an empty
		// query is passed on as well.
		owner.filterContacts(query);
		if ("".equals(query)) {
			// The two branches differ only in the last changeLayout argument: 0 for an empty query
			// and 1 otherwise.
			owner.findTileByName("clear_btn").changeLayout(-1, -1, -1, -1, 0);
		} else {
			owner.findTileByName("clear_btn").changeLayout(-1, -1, -1, -1, 1);
		}
	}
}
