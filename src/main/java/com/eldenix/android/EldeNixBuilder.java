/*
 * Turns JSON app descriptions into an EldeNix object tree. A single lazily created instance fills
 * a ComponentFactory that maps each type name to a model class and, for visible elements, an
 * Android view class. It then puts that factory and the property lookup, remote caller and
 * placeholder services into the ServiceLocator, so code that looks these up depends on getInstance
 * having run first. build parses the text, creates the root from the "eldeNix" object via
 * createFromJson, attaches a ViewStyler over the same registry, and then asks the root to build
 * itself.
 */
package com.eldenix.android;

import com.eldenix.EldeNix;
import com.eldenix.action.ChangeLayoutAction;
import com.eldenix.action.ChangeLayoutByNameAction;
import com.eldenix.align.BorderAlign;
import com.eldenix.align.FlowAlign;
import com.eldenix.dynamics.EasingDynamics;
import com.eldenix.layer.LayerMap;
import com.eldenix.layer.PopupLayer;
import com.eldenix.layer.Stage;
import com.eldenix.layer.World;
import com.eldenix.layout.Layout;
import com.eldenix.layout.LayoutMap;
import com.eldenix.layoutmanager.BorderLayout;
import com.eldenix.layoutmanager.FlowLayout;
import com.eldenix.layoutmanager.LayoutManager;
import com.eldenix.service.ServiceHub;
import com.eldenix.style.Style;
import com.eldenix.style.StyleProperty;
import com.eldenix.tile.ButtonTile;
import com.eldenix.tile.ContainerTile;
import com.eldenix.tile.EventMap;
import com.eldenix.tile.HtmlTile;
import com.eldenix.tile.ImageTile;
import com.eldenix.tile.ListTile;
import com.eldenix.tile.ScrollContainerTile;
import com.eldenix.tile.TextTile;
import com.eldenix.tile.Tile;
import com.eldenix.tile.TileList;
import com.eldenix.tile.input.CheckBoxTile;
import com.eldenix.tile.input.RichTextEditor;
import com.eldenix.tile.input.SelectTile;
import com.eldenix.tile.input.TextAreaInput;
import com.eldenix.tile.input.TextInput;
import com.eldenix.util.ElementFactory;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.Marker;
import com.eldenix.util.Node;
import com.eldenix.util.PropertyLookup;
import com.eldenix.util.RemoteCaller;
import com.eldenix.util.ServiceLocator;

import com.eldenix.android.views.ButtonTileView;
import com.eldenix.android.views.ClickableTileView;
import com.eldenix.android.views.FrameLayer;
import com.eldenix.android.views.FrameTile;
import com.eldenix.android.views.FrameTileView;
import com.eldenix.android.views.HtmlTileView;
import com.eldenix.android.views.ImageTileView;
import com.eldenix.android.views.ListTileView;
import com.eldenix.android.views.RichEditTileView;
import com.eldenix.android.views.ScrollTile;
import com.eldenix.android.views.SelectTileView;
import com.eldenix.android.views.TextFieldTile;
import com.eldenix.android.views.TextTileView;
import com.eldenix.android.views.WindowScaleLayer;

import org.json.JSONException;
import org.json.JSONObject;

public class EldeNixBuilder {
	/**
	 * Created on the first getInstance call and reused afterwards, so the constructor's
	 * registrations and locator puts happen only on that first call.
	 */
	private static EldeNixBuilder instance = null;
	
	private ComponentFactory registry;
	
	private EldeNixBuilder() {
		registry = new ComponentFactory();
		
		// The third argument is the view class; null is passed for types registered without one,
		// such as the data, layout, alignment, action and service classes here.
		registry.register("EldeNix", EldeNix.class, null);
		
		registry.register("LayoutManager", LayoutManager.class, null);
		registry.register("BorderLayout", BorderLayout.class, null);
		registry.register("FlowLayout", FlowLayout.class, null);

		// World is paired with WindowScaleLayer and PopupLayer with FrameLayer; the ViewStyler
		// built in build receives this same registry with these pairings.
		registry.register("World", World.class, WindowScaleLayer.class);
		registry.register("PopupLayer", PopupLayer.class, FrameLayer.class);
		registry.register("LayerMap", LayerMap.class, null);
		
		registry.register("Layout", Layout.class, null);
		
		registry.register("TileList", TileList.class, null);
		registry.register("ButtonTile", ButtonTile.class, ButtonTileView.class);
		
		registry.register("Style", Style.class, null);
		registry.register("StyleProperty", StyleProperty.class, null);
	
		registry.register("Stage", Stage.class, FrameTile.class);
		registry.register("ImageTile", ImageTile.class, ImageTileView.class);
		registry.register("ListTile", ListTile.class, ListTileView.class);
		registry.register("ContainerTile", ContainerTile.class, FrameTileView.class);
		registry.register("ScrollContainerTile", ScrollContainerTile.class, ScrollTile.class);
		registry.register("TextTile", TextTile.class, TextTileView.class);
		registry.register("TextInput", TextInput.class, TextFieldTile.class);
		// TextInput and TextAreaInput share the TextFieldTile view class.
		registry.register("TextAreaInput", TextAreaInput.class, TextFieldTile.class);
		registry.register("HtmlTile", HtmlTile.class, HtmlTileView.class);
		registry.register("SelectTile", SelectTile.class, SelectTileView.class);
		registry.register("RichTextEditor", RichTextEditor.class, RichEditTileView.class);
		registry.register("CheckBoxTile", CheckBoxTile.class, null);
		
		registry.register("LayoutMap", LayoutMap.class, null);
		registry.register("Tile", Tile.class, ClickableTileView.class);
		
		registry.register("BorderAlign", BorderAlign.class, null);
		registry.register("FlowAlign", FlowAlign.class, null);
		
		registry.register("EasingDynamics", EasingDynamics.class, null);
		
		registry.register("EventMap", EventMap.class, null);
		
		registry.register("ChangeLayoutAction", ChangeLayoutAction.class, null);
		registry.register("ChangeLayoutByNameAction", ChangeLayoutByNameAction.class, null);
		
		registry.register("ServiceHub", ServiceHub.class, null);
		
		registry.register("GcmControl", GcmControl.class, null);
		
    	// These puts make ElementFactory, PropertyLookup, RemoteCaller and Marker available
    	// through the locator; EldeNixActivity.registerClasses relies on the ElementFactory entry.
    	ServiceLocator.getInstance().put(ElementFactory.class, registry);
    	ServiceLocator.getInstance().put(PropertyLookup.class, new PropertyAccessorFactory());
    	ServiceLocator.getInstance().put(RemoteCaller.class, new HttpServiceClient());
    	ServiceLocator.getInstance().put(Marker.class, new PlaceholderImpl());
    	
	}

	
	public static EldeNixBuilder getInstance() {
		if ( instance != null )
			return instance;
		
		instance = new EldeNixBuilder();
		return instance;
	}

	/**
	 * Expects a top-level "eldeNix" object whose className builds a EldeNix, otherwise the cast
	 * throws; a missing object hands createFromJson a null, which throws NullPointerException.
	 */
	public EldeNix build(String jsonString, EldeNixActivity activity) throws EldeNixException, JSONException {
		JSONObject json = new JSONObject(jsonString);
		EldeNix ret = (EldeNix) createFromJson(json.optJSONObject("eldeNix"));
		
		// The "scroll" flag from the root's settings defaults to true when absent, and is passed
		// to the ViewStyler together with the activity and the registry.
		ret.setRenderer(new ViewStyler(activity, registry, ret.getSettings().optBoolean("scroll", true)));
		
		ret.build();
		return ret;
	}


	/**
	 * Creates one node: "className" selects the registered class, and "props" is handed to the
	 * node's setupByJson, as null when the key is absent. A missing className becomes an empty
	 * string passed to create.
	 */
	public Node createFromJson(JSONObject json) throws EldeNixException {
		
		Node ret = registry.create(json.optString("className"));
		ret.setupByJson(json.optJSONObject("props"));
			           
		return ret;
	}

	

}
