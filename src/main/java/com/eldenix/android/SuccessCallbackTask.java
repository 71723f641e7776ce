/*
 * Posted by JsonPostTask on a 200 reply; it runs on the handler's thread and passes the parsed
 * body to the callback, printing rather than propagating any exception the callback throws.
 */
package com.eldenix.android;

import com.eldenix.service.ResponseCallback;

import org.json.JSONObject;

class SuccessCallbackTask implements Runnable {
	final JsonPostTask owner;
	private final ResponseCallback callback;
	private final JSONObject result;
	
	SuccessCallbackTask(JsonPostTask owner, ResponseCallback callback, JSONObject result) {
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
