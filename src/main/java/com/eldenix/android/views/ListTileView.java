/*
 * Renders a list tile as a ListView backed by a ListTileAdapter, which builds one tile view per
 * JSON row. setItems replaces the adapter's data, and refresh rebinds the rows on screen. render
 * must run first, because setItems and refresh use the ListView and adapter that render creates.
 * applyLayoutParams always builds new AbsListView parameters from the Layout.
 */
package com.eldenix.android.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.eldenix.android.BaseTileView;
import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.tile.ListRenderer;
import com.eldenix.tile.ListTile;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.List;

import org.json.JSONArray;

public class ListTileView extends BaseTileView implements
		ListRenderer {

	private ListView listView;

	@Override
	public void render(UIComponent parent, Layout layout,
			List<Style> styles, String clientKey, JSONArray data, ListTile tile) throws EldeNixException {
		listView = new ListView(platform.getActivity());
		listView.setVerticalFadingEdgeEnabled(false);
		ListTileAdapter adapter = new ListTileAdapter(clientKey, data, tile);
		listView.setAdapter(adapter);
		super.render(listView, parent, layout, styles);
	}

	/**
	 * Assumes the adapter is the ListTileAdapter that render installed, and the cast depends on
	 * that.
	 */
	@Override
	public void setItems(JSONArray data) {
		(((ListTileAdapter)listView.getAdapter())).setData(data);
	}

	@Override
	public View getView() {
		return null;
	}

	@Override
	public void refresh() {
		// invalidateViews rebinds every visible row through the adapter's getView without changing
		// the data.
		listView.invalidateViews();
	}
	
   @SuppressWarnings("deprecation")
   @Override
   public ViewGroup.LayoutParams applyLayoutParams(Layout lp,
             ViewGroup.LayoutParams layoutParams) {
       // A size of -1 means unspecified and becomes WRAP_CONTENT. Any existing params are ignored
       // and replaced.
       int newW = lp.getW()==-1 ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.getW();
       int newH = lp.getH()==-1 ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.getH();
       return new AbsListView.LayoutParams(platform.toPixelsX(newW),platform.toPixelsY(newH));
   }

}
