package com.eldenix.util;

import java.util.Map;

import com.eldenix.service.ResponseCallback;

/**
 * @interface com.eldenix.util.RemoteCaller
 */
public interface RemoteCaller 
{
	/**
	 * @param url Target of the call.
	 * @method dispatch
	 * @memberof com.eldenix.util.RemoteCaller
	 */
	void dispatch(String url);
	
	/**
	 * @param url Target of the call.
	 * @param args Arguments to dispatch. 
	 * @param successCallback Callback on success.
	 * @param failCallback Callback on failure.
	 * @param timeout Timeout of the call.
	 * @method dispatchWithCallbacks
	 * @memberof com.eldenix.util.RemoteCaller
	 * @see com.eldenix.service.ResponseCallback
	 * @see #dispatch()
	 */
	void dispatchWithCallbacks(String url, Map<String, Object> args, ResponseCallback successCallback, ResponseCallback failCallback, int timeout);
	
	/**
	 * @param url Target of the call.
	 * @param args Arguments to dispatch. 
	 * @param method Method of the call.
	 * @param responseCallback Callback for the response.
	 * @method dispatchToTarget
	 * @memberof com.eldenix.util.RemoteCaller
	 * @see com.eldenix.service.ResponseCallback
	 * @see #dispatch()
	 */
	void dispatchToTarget(String url, Map<String, Object> args, String method, ResponseCallback responseCallback);
}
