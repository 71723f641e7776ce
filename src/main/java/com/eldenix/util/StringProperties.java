/*
 * Store of string values keyed by name, read with getValue and written with setValue.
 */
package com.eldenix.util;

public interface StringProperties 
{
	String getValue(String key);
	void setValue(String key, String value);
	
}
