/*
 * Looks up a phone number in the contacts provider's phone lookup table and returns the display
 * name or row id of the first match. Both methods run the same query and differ only in the column
 * they read and the value they fall back to.
 */
package com.quasatia.sdk.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;

public class ContactNames {
	public static String getContactName(Context context, String phoneNumber) {
		String contactName = "";
		try {
			// Uri.encode escapes the number so characters such as + or spaces stay inside one path
			// segment of the filter URI.
			Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
			Cursor contact = context.getContentResolver().query(uri, new String[] {
					PhoneLookup._ID,
					PhoneLookup.DISPLAY_NAME
			}, null, null, null);

			try {
				if ((contact != null && contact.getCount() > 0)) {
					// Only the first matching row is read when several contacts share the number.
					contact.moveToNext();
					contactName = contact.getString(contact.getColumnIndex(PhoneLookup.DISPLAY_NAME));
				}
			} finally {

				if (contact != null) {
					contact.close();
				}
			}
		} catch (Exception e) {
			// Any failure, such as a missing contacts read permission, is logged and the
			// empty-string default is returned.
			Logger.error("getContact_DISPLAY_NAME", e);
		}
		return contactName;
	}

	public static int getContactId(Context context, String phoneNumber) {
		// Stays -1 when the cursor is null or empty, or when the query throws.
		int contactId = -1;
		try {
			Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
			Cursor contact = context.getContentResolver().query(uri, new String[] {
					PhoneLookup._ID,
					PhoneLookup.DISPLAY_NAME
			}, null, null, null);

			try {
				if ((contact != null && contact.getCount() > 0)) {
					contact.moveToNext();
					contactId = contact.getInt(contact.getColumnIndex(PhoneLookup._ID));
				}
			} finally {

				if (contact != null) {
					contact.close();
				}
			}
		} catch (Exception e) {
			Logger.error("getContact_ID", e);
		}
		return contactId;
	}
}
