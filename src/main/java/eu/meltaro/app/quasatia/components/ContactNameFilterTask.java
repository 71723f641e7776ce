/*
 * Filters owner.contacts to the entries whose lowercased "name" contains query, keeps the first
 * match for each id, and posts the result to owner.handler inside an UpdateContactListRunnable.
 * Only the name is lowercased, so query must already be lowercase for a match to ignore case.
 */
package eu.meltaro.app.quasatia.components;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class ContactNameFilterTask implements Runnable {
	
	final ContactList owner;
	private final String query;

	ContactNameFilterTask(ContactList owner, String query) {
		this.owner = owner;
		this.query = query;
	}

	@Override
	public void run() {
		// Only the first matching entry per id is kept. A non-matching entry does not block a
		// later match with the same id.
		Map<Integer, Boolean> added = new HashMap<Integer, Boolean>();
		JSONArray filtered = new JSONArray();
		for (int i = 0; i < owner.contacts.length(); i++) {
			JSONObject item = owner.contacts.optJSONObject(i);
			// Entries without "id" all read as 0 through optInt, so at most one of them is kept.
			int id = item.optInt("id");
			if (! added.containsKey(id)) {
				// An empty query matches every name, because indexOf("") is 0.
				if (item.optString("name").toLowerCase().indexOf(query) > -1) {
					filtered.put(item);
					added.put(id, true);
				}
			}
		}
		// The filtered result reaches the list through owner.handler.
		owner.handler.post(new UpdateContactListRunnable(this, filtered));
	}
}
