package com.eldenix.android;

import com.eldenix.service.ResponseCallback;

import org.json.JSONObject;

/**
 * Delivers a non-200 response body, or null when no JSON reply came, on the handler's thread;
 * callback exceptions are printed, not propagated.
 */
class ErrorCallbackTask implements Runnable {
	final JsonPostTask owner;
	private final ResponseCallback callback;
	private final JSONObject result;
	
	ErrorCallbackTask(JsonPostTask owner, ResponseCallback callback, JSONObject result) {
		this.owner = owner;
		this.callback = callback;
		this.result = result;
	}
	
	@Override
	public void run() {
		try {
			callback.onResult(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
