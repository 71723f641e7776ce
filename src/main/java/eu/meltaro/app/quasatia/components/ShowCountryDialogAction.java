/*
 * Shows a system AlertDialog titled Select country that lists the RegComponent's countryNames; the
 * pick is handled by CountrySelectListener.
 */
package eu.meltaro.app.quasatia.components;

import android.app.AlertDialog;

import com.eldenix.action.Action;
import com.eldenix.android.RegistrationProvider;
import com.eldenix.util.Node;
import com.eldenix.util.ServiceLocator;

class ShowCountryDialogAction extends Action {

	final RegComponent owner;

	ShowCountryDialogAction(RegComponent owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Node source, Object attributes) {
		RegistrationProvider platform = ServiceLocator.getInstance().get(RegistrationProvider.class);
		AlertDialog.Builder builder = new AlertDialog.Builder(platform.getContext());
		builder.setTitle("Select country");
		// The clicked position in countryNames is used by CountrySelectListener to index the
		// countries JSON array, so both must keep the same order and length.
		builder.setItems(owner.countryNames.toArray(new String[0]), new CountrySelectListener(this));
		builder.show();
	}
}
