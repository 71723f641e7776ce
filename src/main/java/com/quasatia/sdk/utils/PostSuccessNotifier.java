/*
 * Runs on the PressState handler after an HTTP 200 reply and turns its JSON into a result. An
 * "error" key gives UNKNOWN_ERROR carrying that message; otherwise the result is SUCCESS carrying
 * the "id" value, which is an empty string when missing. Nothing happens without a callback.
 */
package com.quasatia.sdk.utils;

import com.quasatia.sdk.utils.result.ResultCallback;
import com.quasatia.sdk.utils.result.ResultStatus;

import org.json.JSONObject;

class PostSuccessNotifier implements Runnable {

	final PressagePostTask task;
	private final ResultCallback callback;
	private final JSONObject response;

	PostSuccessNotifier(PressagePostTask task, ResultCallback callback,
			JSONObject response) {
		this.task = task;
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void run() {
		if (callback != null) {
			if (response.has("error")) {
				callback.onResult(new ResultStatus(
						ResultStatus.UNKNOWN_ERROR, null, response
								.optString("error")));
			} else {
				callback.onResult(new ResultStatus(
						ResultStatus.SUCCESS, null, response
								.optString("id")));
			}

		}
	}

}
