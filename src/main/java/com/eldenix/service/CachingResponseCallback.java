/*
 * Stores a service response in the owning Service's responseCache under its key, then forwards the
 * same object to the wrapped callback.
 */
package com.eldenix.service;

import org.json.JSONObject;

/**
 * Callback implementation used to locally cache a service response 
 *
 */
class CachingResponseCallback implements ResponseCallback {
	private final String key;
	private final ResponseCallback callback;
	final Service service;

	CachingResponseCallback(Service service,String key,ResponseCallback callback) {
		this.service = service;
		this.key = key;
		this.callback = callback;
	}
	@Override
	public void onResult(JSONObject result) {
		// Storing first lets a later CACHE_LOCAL call with the same key be answered from the
		// cache.
		service.responseCache.put(key, result);
		callback.onResult(result);
	}
}
