/*
 * Singleton that keeps a pressage history in an SQLite file under StoragePaths.quasatiaDir, with
 * one file per group id, opened lazily on first use. Each row stores the pressage as an
 * ObjectSerializer blob with its thumbnail, status, sent time and delivered flag. Callers list
 * rows by status and number, add rows only while history is enabled, delete by id and update
 * delivery state. Every method logs and swallows its exceptions.
 */
package com.quasatia.sdk.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quasatia.sdk.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PressageSender {
	private static PressageSender instance = new PressageSender();
	private SQLiteDatabase db;
	private boolean initialized = false;

	private PressageSender() {
	}

	public static PressageSender getInstance() {
		return instance;
	}

	private void openDatabase(Context context) {
		// Opened once per process; the group id read at that moment fixes the file for the
		// singleton's lifetime, so a later group id change has no effect until restart.
		if (!initialized) {

			File sdcard = new File(StoragePaths.quasatiaDir);
			if (!sdcard.exists()) {
				sdcard.mkdirs();
			}

			String groupId = SettingsStore.getInstance().getString(context, "group_id", "");
			// e.g. group id 7 gives the file name press_hist7.
			String db_name = "press_hist" + groupId;
			File file = new File(sdcard, db_name);
			db = SQLiteDatabase.openOrCreateDatabase(file.getAbsolutePath(), null);
			// Column order matches the INSERT in saveHistoryItem; the indexes serve lookups by id,
			// number and status and the sent_time ordering.
			db.execSQL("CREATE TABLE IF NOT EXISTS history (id TEXT, number TEXT, thumb BLOB, pressage BLOB, status INTEGER, sent_time INTEGER, delivered INTEGER)");
			db.execSQL("CREATE INDEX IF NOT EXISTS id_idx ON history (id);");
			db.execSQL("CREATE INDEX IF NOT EXISTS number_idx ON history (number);");
			db.execSQL("CREATE INDEX IF NOT EXISTS status_idx ON history (status);");
			db.execSQL("CREATE INDEX IF NOT EXISTS sent_time_idx ON history (sent_time);");
			initialized = true;
		}
	}

	public List<PressageMessage> loadHistory(Context context, String number, int status, String id) {
		List<PressageMessage> items = new ArrayList<>();
		try {
			openDatabase(context);

			String sql = null;
			List<String> params = new ArrayList<>();

			// -1 matches any status
			if (status != -1) {
				sql = "status=?";
				params.add(Integer.toString(status));
			}

			if (number != null) {
				// With both filters the clause is status=? and number=?, with params in the same
				// order; with neither, sql stays null and the empty argument array returns all
				// rows.
				sql = (sql != null ? (sql += " and ") : "") + "number=?";
				params.add(number);
			}

			// Rows come newest first by sent_time; if a row fails to deserialise,
			// try-with-resources closes the cursor and the items read so far are returned.
			try (Cursor cursor = db.query(
					"history",
					new String[] { "pressage", "status", "thumb", "id", "delivered" },
					sql,
					params.toArray(new String[params.size()]),
					null, null,
					"sent_time DESC")) {

				while (cursor.moveToNext()) {
					PressageMessage hi = new PressageMessage();
					// Column indexes follow the projection order: pressage, status, thumb, id,
					// delivered.
					hi.pressage = (Pressage) ObjectSerializer.deserialize(cursor.getBlob(0));
					hi.status = cursor.getInt(1);
					hi.thumb = cursor.getBlob(2);
					hi.id = cursor.getString(3);
					hi.deliveryState = cursor.getInt(4);
					items.add(hi);
				}
			}
		} catch (Exception e) {
			Logger.error("listItems", e);
		}
		return items;
	}

	public void saveHistoryItem(Context context, PressageMessage hi, String number) {
		try {
			String historyEnabledSetting = SettingsStore.getInstance().getString(context, "history_enabled", "");
			// History is written only when history_enabled holds a stored value other than the
			// empty default.
			boolean historyEnabled = !"".equals(historyEnabledSetting);
			if (historyEnabled) {
				openDatabase(context);
				// delivered always starts at 0, and sent_time is the insert time rather than a
				// field of the message.
				db.execSQL("INSERT INTO history (`id`, `number`, `thumb`, `pressage`, `status`, `sent_time`, `delivered`) VALUES (?, ?, ?, ?, ?, ?, 0)", new Object[] { hi.id,
						number, hi.thumb, ObjectSerializer.serialize(hi.pressage), hi.status, System.currentTimeMillis() });
			}
		} catch (Exception e) {
			Logger.error("saveToHistory", e);
		}
	}

	public void deleteHistoryItem(Context context, String id) {
		try {
			openDatabase(context);
			// Deletes every row that carries the id, since the id index does not enforce
			// uniqueness.
			db.execSQL("DELETE FROM history WHERE id=?", new String[] { id });
		} catch (Exception e) {
			Logger.error("deleteHistoryItem", e);
		}
	}

	public void updateDelivery(Context context, String id, int delivered) {
		try {
			openDatabase(context);
			// Values are bound as strings; the INTEGER affinity of delivered stores the number as
			// an integer.
			db.execSQL("UPDATE history SET delivered=? WHERE id=?", new String[] { Integer.toString(delivered), id });
		} catch (Exception e) {
			Logger.error("updateDelivery", e);
		}
	}
}
