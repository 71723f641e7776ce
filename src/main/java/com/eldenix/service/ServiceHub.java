package com.eldenix.service;

import android.annotation.SuppressLint;

import com.eldenix.util.ElementFactory;
import com.eldenix.util.Node;
import com.eldenix.util.RemoteCaller;
import com.eldenix.util.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts and creates Service objects
 * 
 */
public class ServiceHub extends Node {
	private String baseUrl;
	private Map<String,Service> services = new HashMap<String,Service>();
	private ResponseCallback errorCallback = null;

	/**
	 * Generates the full URL used to call a service
	 * @param serviceUrl is the relative service URL
	 * @param action is the action appended to the service URL
	 * @param params is the parameters to be added to the URL
	 *
	 */
	public String generateServiceUrl(String serviceUrl,String action,Map<String,Object> params) {
		// Example: baseUrl "b/", serviceUrl "s", action "a", params {k=1, m=2} gives
		// "b/s/a?k=1&m=2". Keys follow the map's iteration order. Empty params add no "?".
		String url = baseUrl+serviceUrl+"/"+action;
		boolean first = true;
		for (String key : params.keySet()) {
			String prefix;
			if (first) {
				prefix = "?"; 
				first = false;
			} else {
				prefix = "&";
			}
			url = url+prefix+key+"="+params.get(key);
		}
		return url;
	}

	/**
	 * Gets the callback to be called when a remote call fails.
	 */
	public ResponseCallback getErrorCallback() {
		return errorCallback;
	}

	/**
	 * Gets the target service with a given name, creating and caching it on first use
	 * @param scope is the name of the service
	 */
	@SuppressLint("DefaultLocale")
	public Service getService(String scope) {
		// A Service is created once per scope and reused on later calls.
		if (services.containsKey(scope)) {
			return services.get(scope);
		} else {
			try {
				ElementFactory elementFactory = ServiceLocator.getInstance().get(ElementFactory.class);
				Service service;

				if (elementFactory.contains(scope)) {
					service = (Service) elementFactory.create(scope);
				} else {
					service = new Service();
				}

				// The hub's errorCallback is copied at creation. A later setErrorCallback on the
				// hub does not reach services that were already created.
				service.setServiceHub(this);
				service.setParent(this);
				// The first letter is lowercased with the default locale, for example "Orders"
				// gives baseUrl+"orders". The SuppressLint annotation silences the lint warning
				// about that.
				service.setUrl(baseUrl+scope.substring(0,1).toLowerCase()+scope.substring(1));
				service.setErrorCallback(errorCallback);
				service.build();
				// The service is cached only after build succeeds, so a failed creation is
				// attempted again on the next call.
				services.put(scope,service);
				return service;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Callers get null when the factory, build or an empty scope throws. The exception is
			// only printed.
			return null;
		}
	}
	/**
	 * Gets the base URL used to access services hosted on this hub
	 */
	public String getUrl() {
		return baseUrl;
	}

	/**
	 * Passes the authentication token to the remote caller used for service calls
	 */
	public void setAuthToken(String authToken) {
		RemoteCaller remoteCaller = ServiceLocator.getInstance().get(RemoteCaller.class);
		remoteCaller.setAuthToken(authToken);
	}

	/**
	 * Sets the callback to be called when a remote call fails.
	 */
	public void setErrorCallback(ResponseCallback errorCallback) {
		this.errorCallback = errorCallback;
	}

	/**
	 * Sets the base URL used to access services hosted on this hub
	 */
	public void setUrl(String url) {
		this.baseUrl = url;
	}

}
