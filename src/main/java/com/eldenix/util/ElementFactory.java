package com.eldenix.util;

/**
 * Node.applyJson creates every child node through this factory from the JSON "className" value,
 * then sets it up from "props".
 */
public interface ElementFactory 
{
	/**
	 * Creates an element for the given key.
	 * @param key Key of the element to create.
	 * @returns The created node.
	 * @method create
	 * @memberof com.eldenix.util.ElementFactory 
	 */
	Node create(String key) throws EldeNixException;
	
	/**
	 * @param key Key to check.
	 * @returns True if the element is in the factory.
	 * @method contains
	 * @memberof com.eldenix.util.ElementFactory 
	 */
	boolean contains(String key);
	
	/**
	 * Registers an element to the factory.
	 * @param key Key to register.
	 * @param cls Class of the element to register.
	 * @method register
	 * @memberof com.eldenix.util.ElementFactory 
	 */
	void register(String key, Class<? extends Node> cls);
}
