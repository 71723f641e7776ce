/*
 * Feeds JSON rows to a list tile. Each row is shown by a Visual that an ElementFactory creates
 * from clientKey and then renders into an Android view. The Visual is kept in the view's tag. When
 * Android recycles that view for another row, the same Visual is re-rendered with the new row's
 * JSON, so no new element has to be built. setData swaps the whole array and tells the list to
 * rebind.
 */
package com.eldenix.android.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldenix.android.BaseTileView;
import com.eldenix.tile.ListTile;
import com.eldenix.util.ElementFactory;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.ServiceLocator;
import com.eldenix.util.Visual;

import org.json.JSONArray;

public class ListTileAdapter extends BaseAdapter {

	private JSONArray data;
	private ListTile tile;
	private String clientKey;

	public ListTileAdapter(String clientKey, JSONArray data, ListTile tile) {
		this.clientKey = clientKey;
		this.data = data;
		this.tile = tile;
	}

	public void setData(JSONArray data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.length();
	}

	@Override
	public Object getItem(int position) {
		return data.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		try {
			ElementFactory ef = ServiceLocator.getInstance().get(ElementFactory.class);
			// A new row needs the full create, setParent, setupByJson, build and render sequence
			// before its Android view exists.
			if (convertView == null) {
				Visual visual =(Visual) ef.create(clientKey);
				visual.setParent(tile);
				visual.setupByJson(data.optJSONObject(position));
				visual.build();
				visual.render();
				convertView = (((BaseTileView)visual.getUIComponent()).getView());
				// The tag is the only link from a recycled view back to its Visual, and the else
				// branch depends on it.
				convertView.setTag(visual);
			}
			else {
				((Visual)convertView.getTag()).renderByJson(data.optJSONObject(position));
			}
		} catch (EldeNixException e) {
			e.printStackTrace();
		}
		// If building throws, the error is logged and the incoming convertView is returned, which
		// is null for a brand-new row.
		return convertView;
	}

}
