/*
 * Performs one request on the thread started by HttpServiceClient.sendAsync and reports back
 * through the owner's handler. The whole body is buffered and parsed as a JSON object. Status 200
 * posts a SuccessCallbackTask with it; any other status logs the url, request and reply, and posts
 * an ErrorCallbackTask if an error callback was given.
 */
package com.eldenix.android;

import android.util.Log;

import com.eldenix.service.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

class JsonPostTask implements Runnable {
	final HttpServiceClient owner;
	private final String url;
	private final JSONObject json;
	private final int method;
	private final ResponseCallback errorCallback;
	private final ResponseCallback successCallback;
	
	JsonPostTask(HttpServiceClient owner, String url, JSONObject json, int method, ResponseCallback errorCallback, ResponseCallback successCallback) {
		this.owner = owner;
		this.url = url;
		this.json = json;
		this.method = method;
		this.errorCallback = errorCallback;
		this.successCallback = successCallback;
	}
	
	@Override
	public void run() {
		try {
			final HttpResponse response = owner.execute(url, json, method);

			// Read response into a buffered stream
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			try ( InputStream contentStream = response.getEntity().getContent() ) {
				byte[] buf = new byte[8192];
				int res;
				while ( (res = contentStream.read(buf))>0 )
					out.write(buf, 0, res);
			}
			// Closing a ByteArrayOutputStream has no effect; its contents stay readable below.
			out.close();

			// The body must be a JSON object even on error statuses; otherwise the exception is
			// printed and errorCallback gets null.
			final JSONObject ret = new JSONObject(out.toString());
			// Only exactly 200 counts as success; a 201 or 204 takes the error path.
			if ( response.getStatusLine().getStatusCode() == 200 )
				owner.handler.post(new SuccessCallbackTask(this, successCallback, ret));
			else {
				Log.w(getClass().getName(), url+" - "+json.toString()+" -> "+ret.toString());
				if ( errorCallback != null )
					owner.handler.post(new ErrorCallbackTask(this, errorCallback, ret));
			}
		} catch (Exception e ) {
			e.printStackTrace();	
			if ( errorCallback != null )
				owner.handler.post(new ErrorCallbackTask(this, errorCallback, null));
		}
	}
}
