package eu.meltaro.app.quasatia.components;

import android.support.v4.content.CursorLoader;

import eu.meltaro.app.quasatia.sync.ContactsLoaderProvider;

class LoadContactsTask implements Runnable {
	
	final ContactList owner;

	LoadContactsTask(ContactList owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Gets a loader from the shared provider, registers owner as its listener with id 1 and
		// starts loading.
		CursorLoader loader = ContactsLoaderProvider.getInstance().getContactsLoader("");
		loader.registerListener(1, owner);
		loader.startLoading();
	}
}
