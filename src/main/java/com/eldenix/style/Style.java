package com.eldenix.style;

import com.eldenix.util.Node;

/**
 * Styling object
 * 
 */
public class Style extends Node {
	private StylePropertyList propertyList;
	private StyleSelector styleSelector;

	public Style() {
		// New styles match by tag name until setStyleSelector replaces the selector. The property
		// list starts empty.
		styleSelector = new StyleNameStyleSelector();
		propertyList = new StylePropertyList();
	}

	/**
	 * Gets the list of style properties associated to this style
	 */
	public StylePropertyList getPropertyList() {
		return propertyList;
	}

	/**
	 * Gets the object used to determine if this Style should be applied to an object
	 */
	public StyleSelector getStyleSelector() {
		return styleSelector;
	}
	/**
	 * Sets the list of style properties associated to this style
	 */
	public void setPropertyList(StylePropertyList propertyList) {
		this.propertyList = propertyList;
	}
	/**
	 * Sets the object used to determine if this Style should be applied to an object
	 */
	public void setStyleSelector(StyleSelector styleSelector) {
		this.styleSelector = styleSelector;
	}
}
