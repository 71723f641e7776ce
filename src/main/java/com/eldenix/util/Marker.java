package com.eldenix.util;

/**
 * @interface com.eldenix.util.Marker 
 */
public interface Marker {
	
}
