/*
 * Opens the country prefix action on click, but only while countryPrefix is exactly empty; a set
 * or null prefix makes the click do nothing.
 */
package eu.meltaro.app.quasatia.components;

import android.view.View;

class EmptyCountryClickListener implements View.OnClickListener {
	
	final RegComponent owner;

	EmptyCountryClickListener(RegComponent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if ("".equals(owner.countryPrefix)) {
			owner.prefixAction.execute(null, null);
		}
	}
}
