package com.eldenix.style;

import com.eldenix.util.Node;

/**
 * Superclass for any object capable of deciding if a Style applies to a given target
 * 
 */
public abstract class StyleSelector extends Node {
	/**
	 * Do not use. Used internally by a StyleList object
	 */
	public abstract boolean isApplicable(StyleTarget target);
}
