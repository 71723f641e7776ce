/*
 * Holds the columns, filter and sort order for phone-number rows that ContactsLoaderProvider
 * reads; the primary display name is used on Honeycomb and later, the plain one before it.
 */
package eu.meltaro.app.quasatia.sync;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

public final class PhoneContactsProjection
{

	/**
	 * Cursor column indexes follow this array: row id 0, number 1, contact id 2, display name 3.
	 */
	@SuppressLint("InlinedApi")
	static final String[] PROJECTION =
	{
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Phone._ID : Phone._ID,
			Phone.NUMBER,
			Phone.CONTACT_ID,
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Contacts.DISPLAY_NAME_PRIMARY : Contacts.DISPLAY_NAME };

	@SuppressLint("InlinedApi")
	public static final String DISPLAY_NAME =
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Contacts.DISPLAY_NAME_PRIMARY : Contacts.DISPLAY_NAME;

	@SuppressLint("InlinedApi")
	static final String SELECTION =
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Contacts.DISPLAY_NAME_PRIMARY + " LIKE ?" : Contacts.DISPLAY_NAME + " LIKE ?";
	
	/**
	 * When PlatformUtils.hasSortKey() is true, rows sort by the sort key column; otherwise they
	 * sort by primary display name.
	 */
	@SuppressLint("InlinedApi")
	static final String SORT_ORDER = PlatformUtils.hasSortKey() ? 
		    Contacts.SORT_KEY_PRIMARY :
		    Contacts.DISPLAY_NAME_PRIMARY;
	
	

}
