package com.eldenix.util;

import java.util.Map;

import com.eldenix.service.ResponseCallback;

/**
 * @interface com.eldenix.util.RemoteCaller
 */
public interface RemoteCaller 
{
	/**
	 * @param authToken Token sent with every later call.
	 * @method setAuthToken
	 * @memberof com.eldenix.util.RemoteCaller
	 */
	void setAuthToken(String authToken);
	
	/**
	 * @param url Target of the call.
	 * @param args Arguments to dispatch. 
	 * @param successCallback Callback on success.
	 * @param failCallback Callback on failure.
	 * @param method HTTP method of the call, Service.HTTP_GET or Service.HTTP_POST.
	 * @method callService
	 * @memberof com.eldenix.util.RemoteCaller
	 * @see com.eldenix.service.ResponseCallback
	 * @see #setAuthToken()
	 */
	void callService(String url, Map<String, Object> args, ResponseCallback successCallback, ResponseCallback failCallback, int method);
	
	/**
	 * @param url Target of the call.
	 * @param args Arguments to dispatch. 
	 * @param targetFileName File the response body is written to.
	 * @param responseCallback Callback for the response.
	 * @method downloadFile
	 * @memberof com.eldenix.util.RemoteCaller
	 * @see com.eldenix.service.ResponseCallback
	 * @see #setAuthToken()
	 */
	void downloadFile(String url, Map<String, Object> args, String targetFileName, ResponseCallback responseCallback);
}
