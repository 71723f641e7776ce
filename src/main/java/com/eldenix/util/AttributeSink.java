package com.eldenix.util;

/**
 * Takes named string attributes: putValue, mergeValue and reset. How a merge differs from a put is
 * left to implementations.
 */
public interface AttributeSink 
{
	/**
	 * @param name Name of the attribute.
	 * @param value Value to set.
	 * @method putValue
	 * @memberof com.eldenix.util.AttributeSink 
	 * @see #mergeValue
	 * @see #reset
	 */
	void putValue(String name, String value);
	
	/**
	 * @param name Name of the attribute.
	 * @param value Value to set.
	 * @method mergeValue
	 * @memberof com.eldenix.util.AttributeSink 
	 * @see #putValue
	 * @see #reset
	 */
	void mergeValue(String name, String value);
	
	/**
	 * @method reset 
	 * @memberof com.eldenix.util.AttributeSink 
	 * @see #putValue 
	 * @see #mergeValue
	 */
	void reset();
}
