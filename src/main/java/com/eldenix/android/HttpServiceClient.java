/*
 * Implements RemoteCaller with Apache HttpClient. callService and downloadFile each start a new
 * thread running a JsonPostTask or FileDownloadTask, and both tasks call back into execute.
 * execute builds a GET with query parameters or a JSON POST, adds a Cookie header from the session
 * id and auto-login token, and runs it against a shared context holding the cookie store. Results
 * are posted to handler, so callbacks run on the thread that handler was created on.
 */
package com.eldenix.android;

import android.os.Handler;

import com.eldenix.service.ResponseCallback;
import com.eldenix.service.Service;
import com.eldenix.util.RemoteCaller;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONObject;

public class HttpServiceClient implements RemoteCaller {
	private String sessionId = null;
	private String autoLoginToken = null;
	
	/**
	 * Created along with the client; EldeNixBuilder constructs the client, so this handler binds
	 * to the thread that first calls getInstance.
	 */
	Handler handler = new Handler();
	
	private HttpParams httpParams = new BasicHttpParams();
	private HttpContext httpContext;
	private BasicCookieStore cookieStore;
	
	public HttpServiceClient() {
		// Connection and socket read timeouts are both 60000 ms, that is 60 seconds, and these
		// params are shared by every client execute creates.
		HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
		HttpConnectionParams.setSoTimeout(httpParams, 60000);
        httpContext = new BasicHttpContext();
        cookieStore = new BasicCookieStore();
        httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
	}
	
	
	final HttpResponse execute(String url, JSONObject json, int method) throws IOException {
		HttpUriRequest request;
		// GET, or a JSON POST for any other method
		if ( method == Service.HTTP_GET )
			request = createGetRequest(url, json);
		else
			request = createPostRequest(url, json);
		String cookie = "";
		
		// Example: sessionId "s" and token "t" give the header "JSESSIONID=s; AutoLoginToken=t";
		// with only the token it is "AutoLoginToken=t", and with neither, no Cookie header is set.
		if ( sessionId != null )
			cookie += "JSESSIONID="+sessionId;
		
		if ( autoLoginToken != null ) {
			if ( cookie.length() > 0 )
				cookie += "; AutoLoginToken=" + autoLoginToken;
			else
				cookie += "AutoLoginToken=" + autoLoginToken;
		}
		
		if ( cookie.length() > 0 )
			request.setHeader("Cookie",  cookie);

		// A new client is made per call; only httpParams and httpContext, with its cookie store,
		// carry over between requests.
		HttpClient httpclient = new DefaultHttpClient(httpParams);
		return httpclient.execute(request, httpContext);
	}
	
	private HttpUriRequest createPostRequest(String url, JSONObject json) throws UnsupportedEncodingException {
		final HttpPost httpPost = new HttpPost(url);
		final StringEntity input;
		input = new StringEntity(json.toString(), "UTF-8");
		input.setContentType("application/json");
		httpPost.setHeader("Content-Type", "application/json;charset=UTF-8");
		httpPost.setEntity(input);
		return httpPost;
	}


	private void sendAsync(String url, JSONObject json, ResponseCallback successCallback, ResponseCallback errorCallback, int method) {
		// One new thread per request; JsonPostTask takes the error callback before the success
		// callback.
		final Thread th = new Thread(new JsonPostTask(this, url, json, method, errorCallback, successCallback));
		th.start();		
	}
	
	private HttpUriRequest createGetRequest(String url, JSONObject json) {
		List<NameValuePair> nameValue = new ArrayList<NameValuePair>();

		Iterator<String> keys = json.keys();
		while ( keys.hasNext() ) {
			String key = keys.next();
			nameValue.add(new BasicNameValuePair(key, json.optString(key)));
		}
		
		url += "?"+URLEncodedUtils.format(nameValue, "utf-8");

		return new HttpGet(url);
	}

	@Override
	public void setAuthToken(String autoLoginToken) {
		this.autoLoginToken = autoLoginToken;
		// The token is kept both for the Cookie header that execute builds and as a cookie in the
		// store.
		cookieStore.addCookie(new BasicClientCookie("AutoLoginToken", autoLoginToken));
	}

	@Override
	public void callService(String url, Map<String, Object> params, ResponseCallback successCallback, ResponseCallback errorCallback, int method) {
		try {
			JSONObject json = new JSONObject();
			// A failure while copying params, such as a null map, is printed and neither callback
			// is called.
			for ( String key : params.keySet() )
				json.put(key, params.get(key));
			sendAsync(url, json, successCallback, errorCallback, method);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void downloadFile(String url, Map<String, Object> params, String targetFileName, ResponseCallback completeCallback) {
		final Thread th = new Thread(new FileDownloadTask(this, params, url, targetFileName, completeCallback));
		th.start();	
	}
}
