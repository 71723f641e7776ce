/*
 * Response handler for a SelectTile's data source. It rebuilds the options from the tile's default
 * options followed by one option per returned item, then reapplies the current value.
 */
package com.eldenix.tile.input;

import com.eldenix.service.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

class SelectDataCallback implements ResponseCallback {
	
	final SelectTile tile;

	SelectDataCallback(SelectTile tile) {
		this.tile = tile;
	}
	
	@Override
	public void onResult(JSONObject result) {
		try {
			JSONArray datas = result.optJSONObject("result").optJSONArray(
					"items");

			JSONArray options = new JSONArray();
			for (int i = 0; i < tile.defaultOptions.length(); i++) {
				options.put(tile.defaultOptions.optJSONObject(i));
			}

			// Each item's label becomes the option text, and a missing value or label gives an
			// empty string; for example {value:"1",label:"One"} becomes {value:"1",text:"One"}.
			for (int i = 0; i < datas.length(); i++) {
				JSONObject data = datas.optJSONObject(i);
				JSONObject option = new JSONObject();
				option.put("value", data.optString("value"));
				option.put("text", data.optString("label"));

				options.put(option);
			}

			tile.setOptions(options);
			tile.setValue(tile.value);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
