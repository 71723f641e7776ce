// Stand-in for Android's contacts provider (the phone's own provider, which the host runs): phone
// numbers with their contact's name and photo, kept in SQLite. It answers the phone rows
// (ContactsContract.CommonDataKinds.Phone), the lookup by number (PhoneLookup) and a contact's
// photo. Register it for the authority "com.android.contacts"; insert a row with display_name and
// data1 (the number), and optionally data15 (the photo), into the phones URI.
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import java.util.List;

public class ContactsStandIn extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, display_name TEXT, "
				+ "sort_key TEXT, data1 TEXT, data15 BLOB)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> path = uri.getPathSegments();
		if (path.get(0).equals("phone_lookup")) {
			return lookup(projection, path.get(1));
		}
		if (path.get(0).equals("contacts") && path.size() == 3 && path.get(2).equals("photo")) {
			return db.rawQuery("SELECT data15 FROM data WHERE contact_id = ? AND data15 IS NOT NULL LIMIT 1", new String[] {path.get(1)});
		}
		return MediaStoreStandIn.select(db, "data", projection, selection, selectionArgs, sortOrder);
	}

	/** The contact whose number is the same as the asked one, however either is written. */
	private Cursor lookup(String[] projection, String number) {
		MatrixCursor result = new MatrixCursor(projection);
		Cursor rows = db.rawQuery("SELECT contact_id, display_name, data1 FROM data", null);
		while (rows.moveToNext()) {
			if (PhoneNumberUtils.compare(rows.getString(2), number)) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					// Every asked column except display_name gets the contact id, and only the
					// first matching contact is answered. The real PhoneLookup fills each column
					// properly and may answer several contacts.
					row[i] = projection[i].equals("display_name") ? rows.getString(1) : rows.getLong(0);
				}
				result.addRow(row);
				break;
			}
		}
		rows.close();
		return result;
	}

	/** A phone number of a contact: rows of one name belong to one contact. */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		String name = row.getAsString("display_name");
		Cursor same = db.rawQuery("SELECT contact_id FROM data WHERE display_name = ?", new String[] {name});
		long contactId;
		if (same.moveToFirst()) {
			contactId = same.getLong(0);
		} else {
			Cursor max = db.rawQuery("SELECT IFNULL(MAX(contact_id), 0) + 1 FROM data", null);
			max.moveToFirst();
			contactId = max.getLong(0);
			max.close();
		}
		same.close();
		row.put("contact_id", contactId);
		row.put("sort_key", name.toUpperCase());
		return ContentUris.withAppendedId(uri, db.insert("data", null, row));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete("data", selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update("data", values, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		// One type for every URI; the real provider answers by URI, for example a single row's
		// type.
		return "vnd.android.cursor.dir/phone_v2";
	}
}
