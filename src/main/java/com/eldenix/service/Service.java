package com.eldenix.service;

import com.eldenix.util.Node;
import com.eldenix.util.RemoteCaller;
import com.eldenix.util.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Represents an External Service
 * 
 */
public class Service extends Node {
	/**
	 * Does no caching
	 */
	public static final int CACHE_NONE = 0;
	/**
	 * Stores the response locally and returns it if the same service was previously called on the same URL
	 */
	public static final int CACHE_LOCAL = 1;
	/**
	 * The HTTP method POST
	 */
	public static final int HTTP_POST = 1;
	/**
	 * The HTTP method GET
	 */
	public static final int HTTP_GET = 2;
	/**
	 * Nothing in this class removes entries from responseCache, so a cached response is kept for
	 * the life of the Service.
	 */
	private ServiceHub serviceHub;
	private String url;
	/**
	 * Package-private so CachingResponseCallback can store responses here.
	 */
	Map<String,JSONObject> responseCache = new HashMap<String,JSONObject>();
	private ResponseCallback errorCallback = null;

	/**
	 * Calls a given service relative to this service with POST and no caching
	 * @param url is the target service url relative to this service
	 * @param params are the object to be sent
	 * @param responseCallback is the callback for notification when the service answers to the call
	 */
	public void callService(String url,Map<String,Object> params,ResponseCallback responseCallback) {
		// HTTP_POST and CACHE_LOCAL share the value 1, so each constant must go only to its own
		// parameter.
		callService(url,params,responseCallback,HTTP_POST,CACHE_NONE);
	}

	/**
	 * Calls a given service relative to this service
	 * @param url is the target service url relative to this service
	 * @param params are the object to be sent
	 * @param responseCallback is the callback for notification when the service answers to the call
	 * @param method specifies if it is a GET or a POST call
	 * @param cacheLevel determines how the response of the service should be cached
	 */
	public void callService(String url,Map<String,Object> params,ResponseCallback responseCallback,int method,int cacheLevel) {
		RemoteCaller remoteCaller = ServiceLocator.getInstance().get(RemoteCaller.class);
		// Any cacheLevel other than CACHE_LOCAL behaves like CACHE_NONE.
		if (cacheLevel==CACHE_LOCAL) {
			// The key is built only from the two URLs. Params and method are not part of it, so a
			// later call on the same URL with other params gets the stored response.
			String cacheKey = this.url+"/"+url;
			if (responseCache.containsKey(cacheKey)) {
				// On a hit the callback runs before this method returns, and no remote call is
				// made.
				responseCallback.onResult(responseCache.get(cacheKey));
			} else {
				// Only results that reach onResult are stored. The error callback bypasses the
				// cache.
				remoteCaller.callService(this.url+"/"+url, params, new CachingResponseCallback(this,cacheKey,responseCallback),errorCallback,method);
			}
		} else {
			remoteCaller.callService(this.url+"/"+url, params, responseCallback,errorCallback,method);
		}
	}

	/**
	 * Downloads a binary file
	 * @param url is the URL of the service providing the file, relative to this service
	 * @param params are the parameters to be passed to the service providing the file
	 * @param targetFileName is the name of the file to be created locally
	 * @param responseCallback is the callback function to be called when the file has been downloaded (with null), or
	 * with an object whose "error" tells why the download failed
	 */
	public void downloadFile(String url,Map<String,Object> params,String targetFileName,ResponseCallback responseCallback) {
		RemoteCaller remoteCaller = ServiceLocator.getInstance().get(RemoteCaller.class);
		// This goes through the locator's RemoteCaller rather than callService, so downloads are
		// never cached.
		remoteCaller.downloadFile(this.url+"/"+url, params, targetFileName, responseCallback);
	}

	/**
	 * Gets the callback to be called when a remote call fails.
	 */
	public ResponseCallback getErrorCallback() {
		return errorCallback;
	}

	/**
	 * Gets the owner service hub of this Service
	 */
	public ServiceHub getServiceHub() {
		return serviceHub;
	}

	/**
	 * Gets the calculated URL to be used to access this Service from the outside
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * Sets the callback to be called when a remote call fails.
	 */
	public void setErrorCallback(ResponseCallback errorCallback) {
		this.errorCallback = errorCallback;
	}
	/**
	 * Sets the owner service hub of this Service
	 */
	public void setServiceHub(ServiceHub serviceHub) {
		this.serviceHub = serviceHub;
	}
	/**
	 * Sets the URL to be used to access this Service from the outside
	 */
	public void setUrl(String url) {
		this.url = url;
	}
}
