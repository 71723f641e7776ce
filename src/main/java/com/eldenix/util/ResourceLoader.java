package com.eldenix.util;

import java.io.InputStream;

public interface ResourceLoader 
{
	/**
	 * Opens the resource at the given locator.
	 * @param locator Location of the resource to load.
	 * @return Stream of the resource.
	 */
	InputStream openResource(String locator);
	
	/**
	 * Reads the resource at the given locator as text.
	 * @param locator Location of the resource to read.
	 * @return String contents of the resource. 
	 * @method readText
	 * @see #openResource
	 */
	String readText(String locator) throws EldeNixException;
}
