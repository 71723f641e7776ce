/*
 * Input tile for a select list whose options come from setOptions or, when a data source is set,
 * from a service call made during _build. A SelectValueAction in the click list copies the
 * renderer's selection into value and fires selectAction. The value, options and default options
 * are kept on the tile, so they are available when the renderer is created and are pushed to it
 * once it exists.
 */
package com.eldenix.tile.input;

import com.eldenix.action.Action;
import com.eldenix.service.Service;
import com.eldenix.style.Style;
import com.eldenix.tile.Tile;
import com.eldenix.util.ActionList;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.UIComponent;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class SelectTile extends InputTile {

	private ActionList clickAction = new ActionList(this);
	
	private JSONArray options = new JSONArray();
	private String dataSource;
	/**
	 * Options that SelectDataCallback places ahead of the ones loaded from the service.
	 */
	JSONArray defaultOptions = new JSONArray();
	ActionList selectAction = new ActionList(this);
	
	public SelectTile() {
		clickAction.addAction(new SelectValueAction(this));
	}
	

	@Override
	protected void _build() throws EldeNixException {
		super._build();
		// The data source must contain a slash. For example, "items/list" calls method "list" on
		// service "items" with empty parameters, HTTP GET and local caching. A source without a
		// slash throws ArrayIndexOutOfBoundsException at the second split.
		if (dataSource != null) {
			// dataSource has the form "service/method"
			String serviceName = dataSource.split("/")[0];
			String methodName = dataSource.split("/")[1];
			eldeNix
					.getServiceHub()
					.getService(serviceName)
					.callService(
							methodName,
							new HashMap<>(),
							new SelectDataCallback(this),
							Service.HTTP_GET, Service.CACHE_LOCAL);

		}
	}
	
	public Tile addSelectAction(Action action) {
		selectAction.addAction(action);
		return this;
	}
	
	@Override
	protected UIComponent createUIComponent() throws EldeNixException {

		List<Style> styles = eldeNix.getStyleList().getStyles(createStyleTarget());

		SelectRenderer renderer = eldeNix.getRenderer().createInstance(
				"SelectTile", SelectRenderer.class);

		renderer.render(this.resolveUIComponent(), this.getCurrentLayout(), styles,
				options, clickAction, value);

		return renderer;
	}

	public String getDataSource() {
		return dataSource;
	}

	public JSONArray getDefaultOptions() {
		return defaultOptions;
	}

	public JSONArray getOptions() {
		return options;
	}
	
	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}
	
	public void setDefaultOptions(JSONArray defaultOptions) {
		this.defaultOptions = defaultOptions;
	}
	
	public void setOptions(JSONArray options) {
		this.options = options;

		if (uiComponent != null) {
			((SelectRenderer) uiComponent).setOptions(options);
		}

		// Reapplies the stored value, so the renderer's selection matches it under the new
		// options.
		if (value != null) {
			setValue(value);
		}
	}
	
	@Override
	public void setValue(String value) {
		super.setValue(value);
		if (uiComponent != null) {
			((SelectRenderer) uiComponent).setSelectedValue(value);
		}
	}
}
