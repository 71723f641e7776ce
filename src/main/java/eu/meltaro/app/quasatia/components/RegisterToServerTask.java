/*
 * Registers a phone number and email with the server. It builds a query URL from them, together
 * with the platform version code and push registration id, and fetches the JSON reply with
 * HttpUtils. The outcome is posted back through the RegComponent's handler:
 * RegisterSuccessRunnable on a reply, RegisterErrorRunnable on any exception.
 */
package eu.meltaro.app.quasatia.components;

import com.eldenix.android.RegistrationProvider;
import com.eldenix.util.ServiceLocator;
import com.quasatia.sdk.utils.HttpUtils;
import com.quasatia.sdk.utils.Logger;

import java.net.URLEncoder;

import org.json.JSONObject;

class RegisterToServerTask implements Runnable {
	
	final RegComponent owner;
	private final String phone;
	private final String email;

	RegisterToServerTask(RegComponent owner, String phone, String email) {
		this.owner = owner;
		this.phone = phone;
		this.email = email;
	}

	@Override
	public void run() {
		try {
			RegistrationProvider platform = ServiceLocator.getInstance().get(RegistrationProvider.class);
			int gcm = platform.getVersionCode();
			String pushId = platform.getRegistrationId("YOUR_GCM_SENDER_ID");
			// String.valueOf turns a null phone or email into the text null before encoding. UTF-8
			// URL encoding escapes a space as + and a literal + as %2B, so a number such as +44 7
			// is sent as %2B44+7.
			String url = "https://api.example/sfactor-ws/um?action=reg&platform=android&pn="
					+ URLEncoder.encode(String.valueOf(phone), "UTF-8") + "&email="
					+ URLEncoder.encode(String.valueOf(email), "UTF-8") + "&version=" + gcm + "&push_id=" + pushId;
			JSONObject response = HttpUtils.fetchJson(url);
			owner.handler.post(new RegisterSuccessRunnable(this, response, phone));
		} catch (Exception e) {
			// Any exception, whether from encoding, the network or JSON parsing, is logged and
			// then reported through the error runnable instead of propagating.
			Logger.error("regToServer", e);
			owner.handler.post(new RegisterErrorRunnable(this));
		}
	}
}
