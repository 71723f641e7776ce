/*
 * Answers lookups from a volatile set that setUsers replaces whole with its own copy, so a lookup
 * sees either the old set or the new one and never a half-built set. Each syncContacts call starts
 * a ContactsSyncTask on a new thread. Lookups format the number with PhoneNumberFormatter before
 * checking it.
 */
package eu.meltaro.app.quasatia.sync;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Knows which of the phone's numbers belong to Quasatia users. syncContacts asks the backend on a
 * worker thread; isQuasatiaContact answers from the last answer it got.
 */
public class QuasatiaContacts
{
	private static QuasatiaContacts instance;

	/**
	 * Empty until the first setUsers, so every lookup before then answers false.
	 */
	private volatile Set<String> users = Collections.emptySet();

	private QuasatiaContacts()
	{
	}

	public static QuasatiaContacts getInstance()
	{
		if (instance == null)
		{
			instance = new QuasatiaContacts();
		}
		return instance;
	}

	public void syncContacts()
	{
		new Thread(new ContactsSyncTask(this)).start();
	}

	/**
	 * The number is compared in the form the backend knows: E.164 digits without the plus.
	 */
	public boolean isQuasatiaContact(String phone)
	{
		return users.contains(PhoneNumberFormatter.getInstance().formatPhoneNumber(phone));
	}

	void setUsers(Set<String> users)
	{
		this.users = new HashSet<String>(users);
	}
}
