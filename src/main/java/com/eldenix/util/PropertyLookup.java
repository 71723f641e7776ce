/*
 * Resolves a named property of an object to the accessor Node.applyJson reads, writes and switches
 * on.
 */
package com.eldenix.util;

public interface PropertyLookup 
{
	PropertyAccessor lookupProperty(Object object, String name) throws EldeNixException;

}
