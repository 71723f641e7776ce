/*
 * Builds, from a JSON "callbacks" object, a map from each event name to the actions created for
 * it. Each event holds an array of definitions, where className picks the element the factory
 * creates and props configure it.
 */
package com.eldenix.tile;

import com.eldenix.action.Action;
import com.eldenix.util.ElementFactory;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.Node;
import com.eldenix.util.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Contains a list of events associated to a Tile
 * 
 */
public class EventMap extends Node {
	private Map<String,List<Action>> actionsByEvent = new HashMap<String,List<Action>>();

	@Override
	protected void loadProps(JSONObject props) throws EldeNixException {
		ElementFactory elementFactory = ServiceLocator.getInstance().get(ElementFactory.class);
		JSONObject callbacks = props.optJSONObject("callbacks");
		@SuppressWarnings("unchecked")
		Iterator<String> eventNames = callbacks.keys(); 
		while (eventNames.hasNext()) {
			String eventName = eventNames.next();
			JSONArray eventBatches = callbacks.optJSONArray(eventName);
			for (int i=0;i<eventBatches.length();i++) {
				JSONObject eventDefinition = eventBatches.optJSONObject(i);
				String className = eventDefinition.optString("className");
				Node action = elementFactory.create(className);
				// The parent is set before setupByJson, so the action is already in the node tree
				// while its props are applied.
				action.setParent(this);
				JSONObject eventProps = eventDefinition.optJSONObject("props");
				action.setupByJson(eventProps);

				// Lists are created on first use, so an event whose array is empty gets no entry
				// in the map.
				List<Action> actions = actionsByEvent.get(eventName);
				if (actions==null) {
					actions = new ArrayList<Action>();
					actionsByEvent.put(eventName, actions);
				}
				// The element is cast to Action only here, after it has been set up; an element of
				// another type throws ClassCastException.
				actions.add((Action) action);
			}
		}
	}
}
