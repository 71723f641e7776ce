/*
 * Filters list.contacts down to the entries whose "char" field equals query, keeps the first match
 * for each id, and posts the result to list.handler inside a ContactListUpdateTask.
 */
package eu.meltaro.app.quasatia.components;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class ContactLetterFilterTask implements Runnable
{
	/**
	 * Source of both the contacts array that run reads and the handler it posts to.
	 */
	final ContactList list;
	private final String query;
	
	/**
	 * Holds the contact list it filters and the exact value it compares against each contact's
	 * "char" field.
	 */
	ContactLetterFilterTask(ContactList list, final String query)
	{
		this.list = list;
		this.query = query;
	}
	
	@Override
	public void run()
	{
		// Only matched ids go in here, so a non-matching entry never hides a later match with the
		// same id. Contacts without "id" all read as 0 through optInt, so only one of them can be
		// kept.
		Map<Integer, Boolean> ids = new HashMap<Integer, Boolean>();
		final JSONArray filtered = new JSONArray();
		
		
		for( int i=0; i<list.contacts.length(); i++ )
		{
			JSONObject obj = list.contacts.optJSONObject(i);

		
			final int id = obj.optInt("id");

			if(ids.containsKey(id)) continue;

			// equals is case-sensitive. An entry without "char" reads as "" through optString, so
			// it matches only an empty query.
			if(query.equals(obj.optString("char")))
			{
				filtered.put(obj);
				ids.put(id, true);
			}
		}

		// The result goes through the list's handler, so the tile update runs on that handler's
		// thread rather than this one.
		list.handler.post(new ContactListUpdateTask(this, filtered));
	}
}
