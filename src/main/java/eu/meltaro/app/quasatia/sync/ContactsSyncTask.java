/*
 * Background job for QuasatiaContacts. It collects every phone number from the device's contacts,
 * normalized by PhoneNumberFormatter and with duplicates removed, and sends them to the backend
 * together with the stored user id and token. The numbers that come back are passed to
 * owner.setUsers. Any failure, from the contacts query to the network call or the JSON parsing, is
 * logged under "syncContacts", and setUsers is then not called.
 */
package eu.meltaro.app.quasatia.sync;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.eldenix.android.RegistrationProvider;
import com.eldenix.util.ServiceLocator;
import com.quasatia.sdk.utils.HttpUtils;
import com.quasatia.sdk.utils.Logger;
import com.quasatia.sdk.utils.SettingsStore;
import com.quasatia.sdk.utils.UrlTemplate;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

/**
 * Reads the phone's numbers and asks the backend which of them are registered.
 */
class ContactsSyncTask implements Runnable
{
	final QuasatiaContacts owner;

	ContactsSyncTask(QuasatiaContacts owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		try
		{
			Context context = ServiceLocator.getInstance().get(RegistrationProvider.class).getContext();
			// LinkedHashSet drops numbers that format to the same string while keeping cursor
			// order, so each number is sent only once.
			Set<String> numbers = new LinkedHashSet<String>();
			// Reading Phone.CONTENT_URI needs the contacts read permission; without it the query
			// throws and the catch below logs the error.
			Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI, PhoneContactsProjection.PROJECTION, null, null, null);
			while (cursor.moveToNext())
			{
				numbers.add(PhoneNumberFormatter.getInstance().formatPhoneNumber(cursor.getString(cursor.getColumnIndex(Phone.NUMBER))));
			}
			cursor.close();

			Map<String, String> data = new HashMap<String, String>();
			// Missing settings fall back to the empty string instead of failing here.
			data.put("userId", SettingsStore.getInstance().getString(context, "self_number", ""));
			data.put("token", SettingsStore.getInstance().getString(context, "token", ""));
			// The numbers are joined with commas and then URL-encoded, so each comma travels as
			// %2C.
			data.put("numbers", URLEncoder.encode(TextUtils.join(",", numbers), "UTF-8"));
			String url = UrlTemplate.fillPlaceholders("https://api.service.example/sfactor-ws/um?action=sdk_get_contacts&uid=#{userId}&usecret=#{token}&numbers=#{numbers}", data);
			// The response must be a JSON object whose "result" is an array of strings; anything
			// else makes getJSONArray or getString throw into the catch.
			JSONArray result = HttpUtils.fetchJson(url).getJSONArray("result");
			Set<String> users = new LinkedHashSet<String>();
			for (int i = 0; i < result.length(); i++)
			{
				users.add(result.getString(i));
			}
			owner.setUsers(users);
		}
		catch (Exception e)
		{
			Logger.error("syncContacts", e);
		}
	}
}
