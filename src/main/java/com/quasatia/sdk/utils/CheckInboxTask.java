/*
 * Background job that builds the inbox URL from the stored token, self number and group id. It
 * reads only the first line of the reply and, if there is one, asks its owning PressState to
 * download it. Errors are only logged, since the job has no callback.
 */
package com.quasatia.sdk.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

class CheckInboxTask implements Runnable {
	
	final PressState owner;
	private final Context context;

	CheckInboxTask(PressState owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			// Missing settings default to empty strings, which go into the URL as empty
			// parameters.
			String authToken = SettingsStore.getInstance().getString(context,
					"token", "");
			String userId = SettingsStore.getInstance().getString(context, "self_number", "");
			String groupId = SettingsStore.getInstance().getString(context, "group_id", "");

			Map<String, String> data = new HashMap<String, String>();
			data.put("groupId", groupId);
			data.put("userId", userId);
			data.put("token", authToken);

			String url = UrlTemplate.fillPlaceholders("https://api.service.example/sfactor-ws/fs?action=sdk_get_inbox&gid=#{groupId}&uid=#{userId}&usecret=#{token}",
					data);

			InputStream content = HttpUtils.openStream(url);
			String push;
			// Only the first line is read, and try-with-resources closes the reader and with it
			// the HTTP stream.
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(
					content))) {
				// get one push at most
				push = reader.readLine();
			}

			if (push != null) {
				// A line "abc def" downloads abc under id def; a line without a space uses the
				// same value for both ids, just as GCMReceiver does for a two-word message.
				if (push.indexOf(" ") > -1) {
					String[] parts = push.split(" ");
					owner.download(context, parts[0], parts[1]);
				} else {
					owner.download(context, push, push);
				}
			}

		} catch (Exception e) {
			Logger.error("check_inbox", e);
		}
	}

}
