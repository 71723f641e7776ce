/*
 * Eager singleton that loads the trans.json asset, which maps each key to an object of
 * language-to-text entries, and looks strings up in the device language.
 */
package eu.meltaro.app.quasatia.sync;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Locale;

import org.json.JSONObject;

public class TranslationManager {
	private static TranslationManager instance = new TranslationManager();
	private JSONObject translations;
	private String language;
	public static TranslationManager getInstance()
	{
		return instance;
	}
	
	public String translate(String key)
	{
		if (translations == null)
			return "";
		
		JSONObject translation = translations.optJSONObject(key);
		if (translation == null )
			return "";
		
		// The language is read from the default locale on the first lookup and then cached, so
		// later locale changes are not seen.
		if (language == null)
		{
			language = Locale.getDefault().getLanguage(); 
		}
		
		
		String text  = translation.optString(language , null); 
		// A missing language falls back to English, and a missing English entry gives empty text.
		if (text == null)
			return translation.optString("en");
		
		return text;
	}
	
	public void load(Context ctx)
	{
		try {

		    InputStream is = ctx.getAssets().open("trans.json");
		    ByteArrayOutputStream bos = new ByteArrayOutputStream();
	
		    byte[] buffer = new byte[8192];
		    int bytesRead;
		    while ((bytesRead = is.read(buffer)) > 0) {
		        bos.write(buffer, 0, bytesRead);
		    }
		    is.close();
		    bos.close();
		    
			translations = new JSONObject(new String(bos.toByteArray()));
		} catch (Exception e) {
		    e.printStackTrace();
		}
		
	}
	
}
