/*
 * Lazily created singleton that builds CursorLoaders over phone contact rows, using the columns,
 * filter and order in PhoneContactsProjection.
 */
package eu.meltaro.app.quasatia.sync;

import android.provider.ContactsContract;
import android.support.v4.content.CursorLoader;

import com.eldenix.android.RegistrationProvider;
import com.eldenix.util.ServiceLocator;
import com.quasatia.sdk.utils.Logger;

public class ContactsLoaderProvider
{

	private ContactsLoaderProvider()
	{
	}

	private static ContactsLoaderProvider instance;

	public static ContactsLoaderProvider getInstance()
	{
		if (instance == null)
		{
			instance = new ContactsLoaderProvider();
		}
		return instance;
	}

	
	public CursorLoader getContactsLoader(String text)
	{
		CursorLoader loader = null;
		try
		{
			RegistrationProvider provider = ServiceLocator.getInstance().get(RegistrationProvider.class);
			// The text is wrapped for LIKE, so "ann" becomes "%ann%" and matches any display name
			// containing it; a null text becomes "%null%".
			loader = new CursorLoader(provider.getContext(), ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
					PhoneContactsProjection.PROJECTION, PhoneContactsProjection.SELECTION,
					new String[] { "%" + text + "%" }, PhoneContactsProjection.SORT_ORDER);

		}
		catch (Throwable ex)
		{
			Logger.error(this, "getContatcsListCursorLoader", ex);
			// On any failure the caller gets null instead of a loader.
			loader = null;
		}
		return loader;
	}
}
