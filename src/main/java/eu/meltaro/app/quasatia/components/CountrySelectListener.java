/*
 * Handles a pick in the country dialog built by ShowCountryDialogAction. The clicked index selects
 * an entry of the RegComponent's countries JSON array, and that entry's nn, cc and p values become
 * the stored country name, code and dialing prefix. The name and the "+"-prefixed code are then
 * shown in their text tiles, and the phone input is moved to sit after the prefix.
 */
package eu.meltaro.app.quasatia.components;

import android.content.DialogInterface;

import com.eldenix.tile.TextTile;
import com.eldenix.tile.input.TextInput;

import org.json.JSONObject;

class CountrySelectListener implements DialogInterface.OnClickListener {
	
	final ShowCountryDialogAction owner;

	CountrySelectListener(ShowCountryDialogAction owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		JSONObject item = owner.owner.countries.optJSONObject(which);
		// optJSONObject returns null for an index out of range or an entry that is not an object;
		// then the dialog is only dismissed.
		if (item != null) {
			owner.owner.countryName = item.optString("nn");
			owner.owner.countryCode = item.optString("cc");
			// optString gives an empty string for a missing key, so an entry without p leaves
			// countryPrefix empty, which EmptyCountryClickListener treats as no country chosen.
			owner.owner.countryPrefix = item.optString("p");
			((TextTile) owner.owner.findTileByName("country_text")).setText(owner.owner.countryName);
			((TextTile) owner.owner.findTileByName("prefix_text")).setText("+" + item.optString("p"));
			// place the phone input right after the prefix text
			double w = ((TextTile) owner.owner.findTileByName("prefix_text")).getDestinationLayout().getW();
			((TextInput) owner.owner.findTileByName("pn")).jumpToLayout((int) w + 8, -1, 425 - (int) w - 8, -1, -1.0);
		}
	}

}
