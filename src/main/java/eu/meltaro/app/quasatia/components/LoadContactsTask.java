package eu.meltaro.app.quasatia.components;

import eu.meltaro.app.quasatia.sync.ContactsLoaderProvider;

class LoadContactsTask implements Runnable {
	
	final ContactList owner;

	LoadContactsTask(ContactList owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Gets a loader from the shared provider and hands owner to it along with 1 before the
		// final call.
		android.support.v4.content.j loader = ContactsLoaderProvider.getInstance().getContactsLoader("");
		loader.a(1, owner);
		loader.q();
	}
}
