package eu.meltaro.app.quasatia.components;

import com.eldenix.tile.CompositeComponent;
import com.eldenix.tile.TextTile;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactSubItemComponent extends CompositeComponent {

	/**
	 * A missing "number" leaves an empty string on screen and in the click action. call_btn is
	 * shown only for Quasatia numbers, and this method never hides it.
	 */
	public void setupItem(JSONObject item) {
		String number = "";
		try {
			number = item.getString("number");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		((TextTile)findTileByName("number")).setText(number);
		
		if (item.optBoolean("is_quasatia"))
			findTileByName("call_btn").show();
		
		clearClickActions().addClickAction(new ContactSubItemAction(this, number));
	}
	
	
	@Override
	protected String getDefinitionName() {
		return "contact_item_sub.json";
	}

}
