/*
 * Sends the device identifier to the backend's "registerDevice" call, with the reply passed to the
 * callback through callService.
 */
package com.eldenix.android;

import com.eldenix.service.ResponseCallback;
import com.eldenix.service.Service;

import java.util.HashMap;
import java.util.Map;

public class GcmControl extends Service {

	public void registerDevice(String deviceId, ResponseCallback callback) {
		Map<String,Object> parameterMap = new HashMap<String,Object>();
		parameterMap.put("deviceId", deviceId);
		callService("registerDevice", parameterMap, callback);
	}
}
