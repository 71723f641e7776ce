/*
 * Renders a select menu as an Android Spinner filled from a JSON array of options, each with a
 * "text" shown to the user and a "value" used by code. render creates the spinner, reads a padding
 * value from the styles, and installs an OptionAdapter and a SelectListener; setOptions later
 * replaces the adapter with a new list. Selection is read and written by index through the stored
 * options array, so it must stay in the same order as the adapter's items. createItemView builds
 * the view for one item through a TextTileView, using the stored styles and padding.
 */
package com.eldenix.android.views;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldenix.android.BaseTileView;
import com.eldenix.layout.Layout;
import com.eldenix.style.Style;
import com.eldenix.style.StyleProperty;
import com.eldenix.tile.input.SelectRenderer;
import com.eldenix.util.ActionList;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;
import com.quasatia.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tile implementation of select menu
 *
 */
public class SelectTileView extends BaseTileView implements SelectRenderer {
	
	/**
	 * Kept so that selection can be mapped between spinner positions and option values.
	 */
	public JSONArray options;
	/**
	 * Kept from render for createItemView, which styles every item with them.
	 */
	public List<Style> styles;
	public Spinner spinner = null;
	/**
	 * Padding in screen pixels, already scaled from the "padding" style value; 0 when no style
	 * sets it.
	 */
	int paddingX = 0;
	int paddingY = 0;

	@SuppressWarnings("deprecation")
	public TextView createItemView(String text) {
		
		// Stays null when rendering the item fails; the error is only logged, so callers can get
		// null back.
		TextView result = null;
		try {
			//render the item through a text tile
			TextTileView helper = new TextTileView();
			helper.setViewStyler(platform);
			helper.render(null, null, styles, text);
			result = (TextView)helper.getView();
			
			result.setGravity(Gravity.CENTER_VERTICAL);
			// Text size is half the scaled tile height, e.g. a scaled height of 80 gives 40px.
			result.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(platform.toPixelsY(layout.getH())*0.5));
			result.setPadding(paddingX, paddingY, paddingX, paddingY);
			return result;
		} catch (Exception e) {
			Logger.error(this, e);
		}
		
		return result;
	}
	
	/**
	 * Render select menu
	 */
	@SuppressWarnings("deprecation")
	public void render(UIComponent component, Layout layout, List<Style> styles, JSONArray options, ActionList listener,
			String hint) throws EldeNixException {		
		// The spinner is created before super.render, which receives it as this tile's view.
		spinner = new Spinner(platform.getActivity());
		this.styles = styles;
		this.options = options;
		super.render(spinner, component, layout, styles);
		
		//now if we're given a padding, store it
		for (Style style : styles) {
			List<StyleProperty> properties = style.getPropertyList().getList();
			for (StyleProperty property : properties) {
				JSONObject value = property.getValue();
				
				// One padding value is scaled on both axes. If several styles set padding, the
				// last one wins.
				if ("padding".equals(property.getPropertyName())) {											
					paddingX = platform.toPixelsX(value.optInt("value"));
					paddingY = platform.toPixelsY(value.optInt("value"));
				}
			}
		}				
	
		// The spinner itself gets no padding; the stored padding is applied to each item view
		// instead.
		spinner.setPadding(0, 0, 0, 0);		
		//notify the listener on selection changes
		spinner.setOnItemSelectedListener(new SelectListener(this, listener));
		
		try {
			ArrayList<String> items = new ArrayList<String>();
			// Every option needs a "text" entry here. A missing one throws and surfaces as
			// EldeNixException.
			for (int key = 0; key < options.length(); key++) {	
				items.add(options.getJSONObject(key).getString("text"));											
			}		
			
			// add the items to the spinner
		    OptionAdapter adapter = new OptionAdapter(
		    		this,		    		
		    		platform.getActivity(),
		    		0,
		    		items,
		    		11,
		    		paddingX,
		    		paddingY);		    		   
		    
		    spinner.setAdapter(adapter);
	    
		    // The hint is matched against option "value", not "text". With no match the default
		    // selection stays.
		    if (hint != null) {
		    	setSelectedValue(hint);
		    }   
		} catch (Exception e) {
			Logger.error(this, e);
			// Any failure while filling the spinner is logged and then raised as EldeNixException.
			throw new EldeNixException("Cannot init " + this.toString());
		}		
		
	}
	
	@Override
	public void setOptions(JSONArray options) {
		// render must run first, because it creates the spinner that this method sets the adapter
		// on.
		this.options = options;

		ArrayList<String> items = new ArrayList<String>();
		for (int key = 0; key < options.length(); key++) {
			// Unlike render, optString does not throw when an option has no "text".
			JSONObject option = options.optJSONObject(key);			
			items.add(option.optString("text"));											
		}
	    OptionAdapter adapter = new OptionAdapter(
	    		this,		    		
	    		platform.getActivity(),
	    		0,
	    		items,
	    		11,
	    		paddingX,
	    		paddingY);
		spinner.setAdapter(adapter);
	}
	
	@Override
	public void setSelectedValue(String value) {	
		// The first option whose value matches is selected. With no match the selection is
		// unchanged.
		for (int key = 0; key < options.length(); key++) {	
			JSONObject option = options.optJSONObject(key);			
			if (option.optString("value").equals(value)) {
				spinner.setSelection(key);
				break;
			}
		}		
	}

	public View getView() {
		return spinner;
	}

	public String getSelectedValue() {
		// Example: with 3 options, a position of 5 or INVALID_POSITION both fall back to index 0.
		int position = spinner.getSelectedItemPosition();
		// With nothing selected, the first option's value is returned.
		if (position == Spinner.INVALID_POSITION) {
			position = 0;
		}
		if (position >= options.length()) {
			position = 0;
		}
		
		JSONObject option = options.optJSONObject(position);
		
		return option.optString("value");
	}

}
