package com.eldenix.style;

import com.eldenix.util.Node;

import org.json.JSONObject;

/**
 * Represents a named value of a Style
 * 
 */
public class StyleProperty extends Node {
	private String propertyName;
	/**
	 * Each property value is a whole JSON object, not a plain string or number.
	 */
	private JSONObject value;

	public String getPropertyName() {
		return propertyName;
	}

	/**
	 * Gets the value associated to the property name
	 */
	public JSONObject getValue() {
		return value;
	}

	/**
	 * Sets the name associated to this StyleProperty object
	 */
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	/**
	 * Sets the value associated to the property name
	 */
	public void setValue(JSONObject value) {
		this.value = value;
	}

}
