/*
 * Picks contact column names by platform level: the primary display name on Honeycomb and later
 * and the plain display name before it, plus a sort column chosen by PlatformUtils.hasSortKey().
 */
package eu.meltaro.app.quasatia.sync;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.ContactsContract.Contacts;

public final class ContactsProjection
{

	@SuppressLint("InlinedApi")
	private static final String[] PROJECTION =
	{
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Contacts._ID : Contacts._ID,
			Contacts.LOOKUP_KEY,
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Contacts.DISPLAY_NAME_PRIMARY : Contacts.DISPLAY_NAME };

	@SuppressLint("InlinedApi")
	public static final String DISPLAY_NAME =
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Contacts.DISPLAY_NAME_PRIMARY : Contacts.DISPLAY_NAME;

	/**
	 * Has one placeholder, so a query using it needs exactly one selection argument, such as a
	 * %text% pattern.
	 */
	@SuppressLint("InlinedApi")
	private static final String SELECTION =
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Contacts.DISPLAY_NAME_PRIMARY + " LIKE ?" : Contacts.DISPLAY_NAME + " LIKE ?";
	
	@SuppressLint("InlinedApi")
	private static final String SORT_ORDER = PlatformUtils.hasSortKey() ? 
		    Contacts.SORT_KEY_PRIMARY :
		    Contacts.DISPLAY_NAME_PRIMARY;
	
	

}
