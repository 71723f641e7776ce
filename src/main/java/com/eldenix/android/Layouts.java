package com.eldenix.android;

/** Layout ids of the library's resources. */
public final class Layouts {

	/**
	 * Set in the static block below, so it is not inlined.
	 */
	public static final int rich_edit;
	
	static {
		rich_edit = 2130903042;
	}
	
}
