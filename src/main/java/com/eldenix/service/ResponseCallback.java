package com.eldenix.service;

import org.json.JSONObject;

/**
 * Implemented by any EldeNix Object which needs to be delayed until the response to a service call has arrived
 * 
 */
public interface ResponseCallback {

	/**
	 * actions to be taken when the response to a service call has arrived
	 */
	public void onResult(JSONObject response); 
}
