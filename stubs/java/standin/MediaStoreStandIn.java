// Stand-in for Android's media store (the phone's own provider, which the host runs): the images
// table with buckets, kept in SQLite. Register it for the authority "media"; insert rows through
// the content resolver as the camera or a download would.
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MediaStoreStandIn extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, "
				+ "bucket_id TEXT, bucket_display_name TEXT, date_added INTEGER, mime_type TEXT, orientation INTEGER DEFAULT 0)");
		return true;
	}

	/**
	 * Like the real provider, the selection is put in parentheses, so a selection may close them
	 * early to group its rows. A URI that ends in an id asks for that one image.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (isItem(uri)) {
			return select(db, "images", projection, "_id = ?", new String[] {uri.getLastPathSegment()}, sortOrder);
		}
		return select(db, "images", projection, selection, selectionArgs, sortOrder);
	}

	/** A provider's query on one table of db; ContactsStandIn's rows are read the same way. */
	static Cursor select(SQLiteDatabase db, String table, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		StringBuilder sql = new StringBuilder("SELECT ").append(projection == null ? "*" : String.join(", ", projection)).append(" FROM ").append(table);
		if (selection != null) {
			sql.append(" WHERE (").append(selection).append(")");
		}
		if (sortOrder != null) {
			sql.append(" ORDER BY ").append(sortOrder);
		}
		return db.rawQuery(sql.toString(), selectionArgs);
	}

	/** A new image; its bucket id is taken from its bucket's name when none is given. */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		if (!row.containsKey("bucket_id")) {
			// Taken from the hash of the bucket name, while the real store hashes the lowercased
			// folder path.
			row.put("bucket_id", String.valueOf(row.getAsString("bucket_display_name").hashCode()));
		}
		if (!row.containsKey("date_added")) {
			row.put("date_added", System.currentTimeMillis() / 1000);
		}
		return ContentUris.withAppendedId(uri, db.insert("images", null, row));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return isItem(uri) ? db.delete("images", "_id = ?", new String[] {uri.getLastPathSegment()}) : db.delete("images", selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// An item URI's id is not applied here, unlike query and delete, so the selection alone
		// picks the rows. The real store limits the update to that image.
		return db.update("images", values, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	private static boolean isItem(Uri uri) {
		return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("[0-9]+");
	}
}
