/*
 * Lazily created singleton that normalizes a phone number with libphonenumber, reading the default
 * region from the country_code setting with HU as the fallback.
 */
package eu.meltaro.app.quasatia.sync;

import android.content.Context;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.eldenix.android.RegistrationProvider;
import com.eldenix.util.ServiceLocator;
import com.quasatia.sdk.utils.SettingsStore;

public class PhoneNumberFormatter
{
	private PhoneNumberFormatter()
	{
	}

	private static PhoneNumberFormatter instance;

	public static PhoneNumberFormatter getInstance()
	{
		if (instance == null)
		{
			instance = new PhoneNumberFormatter();
		}
		return instance;
	}
	
	private Context getContext()
	{
		ServiceLocator sl = ServiceLocator.getInstance();
		RegistrationProvider provider = sl.get(RegistrationProvider.class);
		return provider.getContext();
	}
	
	public String formatPhoneNumber(String selectedPhone)
	{
		try
		{
		    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		    PhoneNumber number = phoneUtil.parse(selectedPhone, SettingsStore.getInstance().getString(getContext(), "country_code", "HU"));
		    // E.164 output always starts with a plus sign, which substring(1) drops, leaving the
		    // country code and national number as bare digits.
		    selectedPhone = phoneUtil.format(number, PhoneNumberFormat.E164).substring(1);
		    
		}
		catch (Exception e) {
			// On a parse failure the input is returned unchanged.
			e.printStackTrace();
		}
		return selectedPhone;
	}
	
}
