/*
 * Tells callers whether the running Android release is Honeycomb or later, going by SDK_INT.
 */
package eu.meltaro.app.quasatia.sync;

import android.os.Build;

final class PlatformUtils
{
	private PlatformUtils()
	{
	}

	/**
	 * Contacts.SORT_KEY_PRIMARY exists from Honeycomb on.
	 */
	static boolean hasSortKey()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
