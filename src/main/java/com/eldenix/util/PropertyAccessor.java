package com.eldenix.util;

public interface PropertyAccessor 
{
	Object get(Object object) throws EldeNixException;
	void set(Object object, Object value) throws EldeNixException;
	/**
	 * Returns the type codes applyJson switches on: 1 string, 2 int, 3 list, 4 map, 5 node, 6 and
	 * 7 raw JSON, 8 boolean, 9 double, 10 and 11 EldeNix list and map.
	 */
	int getType();
}
