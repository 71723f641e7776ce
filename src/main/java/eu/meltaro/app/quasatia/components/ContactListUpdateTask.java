/*
 * Runnable that puts the given JSON results into the "contact_list" tile as its new model,
 * reaching the tile through the filter task's list.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.tile.ListTile;

import org.json.JSONArray;

class ContactListUpdateTask implements Runnable
{
	private final JSONArray results;
	final ContactLetterFilterTask filterTask;
	
	ContactListUpdateTask(ContactLetterFilterTask filterTask, final JSONArray results)
	{
		this.filterTask = filterTask;
		this.results = results;
	}
	
	@Override
	public void run()
	{
		// The cast assumes that the tile named "contact_list" is a ListTile.
		ListTile list = (ListTile)filterTask.list.findTileByName("contact_list");
		
		list.setModel(results);
	}
}
