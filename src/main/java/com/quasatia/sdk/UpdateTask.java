/*
 * Background refresh that compares the app version and push id saved last time with the current
 * ones. Only when either differs does it report them to the web service, and it saves them only on
 * an "ok" reply. Every outcome is posted to the Handler created by SdkImpl, and each run posts
 * exactly one: SERVER_ERROR when registration yields no push id, AUTH_ERROR for a non-ok reply or
 * any exception, otherwise SUCCESS.
 */
package com.quasatia.sdk;

import android.content.Context;
import android.os.Handler;

import com.quasatia.sdk.utils.GcmUtils;
import com.quasatia.sdk.utils.HttpUtils;
import com.quasatia.sdk.utils.SettingsStore;
import com.quasatia.sdk.utils.UrlTemplate;
import com.quasatia.sdk.utils.result.ResultCallback;
import com.quasatia.sdk.utils.result.ResultStatus;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

class UpdateTask implements Runnable {
	
	final SdkImpl owner;
	private final Context context;
	private final String senderId;
	private final ResultCallback callback;
	private final String groupId;
	private final String userId;
	private final String userSecret;
	private final Handler handler;

	UpdateTask(SdkImpl owner, Context context, String senderId,
			ResultCallback callback, String groupId, String userId,
			String userSecret, Handler handler) {
		this.owner = owner;
		this.context = context;
		this.senderId = senderId;
		this.callback = callback;
		this.groupId = groupId;
		this.userId = userId;
		this.userSecret = userSecret;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			// read settings out of local storage
			String lastVersion = SettingsStore.getInstance().getString(
					context, "version", "");
			// Both values default to an empty string; the current version is never empty and an
			// empty push id aborts below, so the first run always contacts the service.
			String lastPushId = SettingsStore.getInstance().getString(
					context, "push_id", "");

			// get current settings from phone
			String version = Integer.toString(GcmUtils.getAppVersion(context));
			// Registration runs on this worker thread; a null or empty id is treated as failure
			// just below.
			String pushId = GcmUtils.register(context, senderId);

			// abort if no push ID
			if (pushId == null || "".equals(pushId)) {
				// Posted rather than called directly, so that this callback, like every other
				// outcome, runs on the handler's thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(new ResultStatus(ResultStatus.SERVER_ERROR));
					}
				});
				// Returns before touching the stored settings, so the next refresh tries again.
				return;
			}

			// only update if we have changed versions or push ids to send to
			// cloud/webservice
			if (!lastVersion.equals(version) || !lastPushId.equals(pushId)) {

				// data object (key/value map) to overwrite url template with
				Map<String, String> data = new HashMap<String, String>();
				// Keys must match the #{...} placeholders in the template below; for example,
				// groupId "g1" turns gid=#{groupId} into gid=g1.
				data.put("groupId", groupId);
				data.put("userId", userId);
				data.put("userSecret", userSecret);
				data.put("version", version);
				data.put("pushId", pushId);

				// get path/url for cloud/webservice
				String um = "https://api.service.example/sfactor-ws/um?action=sdk_update&gid=#{groupId}&uid=#{userId}&usecret=#{userSecret}&version=#{version}&push_id=#{pushId}&platform=android";
				String url = UrlTemplate.fillPlaceholders(um, data);

				// send details to cloud/webservice for this group
				JSONObject result = HttpUtils.fetchJson(url);
				// optString gives an empty string when "result" is missing, so a reply without
				// that key counts as failure.
				if ("ok".equals(result.optString("result"))) {
					// Saved only after the service accepts, so after a rejected report the old
					// values remain and the next refresh sends again.
					SettingsStore.getInstance().put(context,
							"version", version);
					SettingsStore.getInstance().put(context,
							"push_id", pushId);
				} else {
					// A non-ok reply is reported as AUTH_ERROR, the same status an exception
					// produces.
					handler.post(new FailureNotifier(this, callback));
					return;
				}

			}

			// Reached both after a successful report and when nothing changed, so SUCCESS does not
			// mean the service was contacted.
			handler.post(new SuccessNotifier(this, callback));

		} catch (Exception e) {
			// Any exception from storage, registration, the URL fill or the HTTP call ends here as
			// AUTH_ERROR.
			handler.post(new FailureNotifier(this, callback));
		}
	}

}
