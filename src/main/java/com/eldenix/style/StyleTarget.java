/*
 * Carries a class name and a tag; StyleNameStyleSelector matches styles against the tag only.
 */
package com.eldenix.style;

/**
 * Used internally 
 * 
 */
public class StyleTarget {
	private String className;
	private String tag;

	public StyleTarget(String className,String tag) {
		this.className = className;
		this.tag = tag;
	}
	public String getTag() {
		return tag;
	}
}
