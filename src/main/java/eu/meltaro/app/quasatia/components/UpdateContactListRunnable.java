/*
 * Sets the JSON array filtered by ContactNameFilterTask as the model of the contact_list ListTile,
 * replacing the rows it showed before.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.tile.ListTile;

import org.json.JSONArray;

class UpdateContactListRunnable implements Runnable {
	
	final ContactNameFilterTask owner;
	private final JSONArray array;

	UpdateContactListRunnable(ContactNameFilterTask owner, JSONArray array) {
		this.owner = owner;
		this.array = array;
	}

	@Override
	public void run() {
		((ListTile) owner.owner.findTileByName("contact_list")).setModel(array);
	}
}
