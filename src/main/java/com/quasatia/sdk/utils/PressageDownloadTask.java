/*
 * Background job that fetches one pending pressage as JSON without removing it, then sends a
 * separate remove request. It then parses the pressage and posts a task to the PressState handler
 * that shows it as an alert. A po pressage is dropped while PressState is suspended, and a failed
 * fetch leaves the pressage on the server.
 */
package com.quasatia.sdk.utils;

import android.content.Context;

import org.json.JSONObject;

class PressageDownloadTask implements Runnable {
	final PressState owner;
	private final Context context;
	private final String downloadUrl;
	private final String removeUrl;

	PressageDownloadTask(PressState pressState, Context context, String downloadUrl, String removeUrl) {
		this.owner = pressState;
		this.context = context;
		this.downloadUrl = downloadUrl;
		this.removeUrl = removeUrl;
	}

	@Override
	public void run() {
		try {
			String token = SettingsStore.getInstance().getString(context, "token", "");
			String selfNumber = SettingsStore.getInstance().getString(context, "self_number", "");
			String groupId = SettingsStore.getInstance().getString(context, "group_id", "");
			if (!"".equals(groupId)) {
				// With a group id set, the number sent is number@groupId.
				selfNumber += "@" + groupId;
			}

			JSONObject obj = null;
			try {
				obj = HttpUtils.fetchJson(downloadUrl + "?action=get_pressage&dontremove=1&mode=b64&pn=" + selfNumber + "&token=" + token);
				// The return comes before the remove request, so a dropped po pressage stays on
				// the server.
				if (obj.optInt("po", 0) == 1 && owner.isSuspended()) {
					return;
				}
			} catch (Exception e) {
				// not removed, so the pressage is fetched again on the next check
				Logger.debug("download pressage", e);
				return;
			}
			// Removal happens before parsing and display, so if either of those fails afterwards
			// the pressage is already gone.
			HttpUtils.fetchBytes(removeUrl + "?action=get_pressage&onlyremove=1&mode=b64&pn=" + selfNumber + "&token=" + token);

			if (obj != null) {
				final Pressage p = owner.parsePressage(obj);
				final boolean po = obj.optInt("po", 0) == 1;
				// Both branches end in PressageAlerts.showAlert with the same arguments; only the
				// posted Runnable class differs.
				if (po) {
					owner.handler.post(new ShowPoChatHeadTask(this, context, p, po));
				} else {
					owner.handler.post(new ShowChatHeadTask(this, context, p, po));
				}
			}
		} catch (Exception e) {
			// Failures of the remove request, of parsing or of posting all end here and are only
			// logged.
			Logger.error("downloadPressage", e);
		}
	}
}
