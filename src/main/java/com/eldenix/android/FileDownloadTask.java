/*
 * Downloads one URL to a file on the background thread started by HttpServiceClient.downloadFile.
 * The params become query parameters of a GET sent through the owner's execute, so the request
 * carries the same cookie header as other calls. The response body is streamed to targetFileName,
 * and completion is posted to the owner's handler as a DownloadCompleteTask.
 */
package com.eldenix.android;

import com.eldenix.service.ResponseCallback;
import com.eldenix.service.Service;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

class FileDownloadTask implements Runnable {

	final HttpServiceClient owner;
	private final Map params;
	private final String url;
	private final String targetFileName;
	private final ResponseCallback callback;
	
	FileDownloadTask(HttpServiceClient owner, Map params, String url, String targetFileName, ResponseCallback callback) {
		this.owner = owner;
		this.params = params;
		this.url = url;
		this.targetFileName = targetFileName;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject();
			// The raw Map is treated as having String keys; any failure here or later, including a
			// null params, lands in the catch below.
			for ( String key : (Set<String>) params.keySet() )
				json.put(key, params.get(key));
			final HttpResponse response = owner.execute(url, json, Service.HTTP_GET);
			try ( InputStream contentStream = response.getEntity().getContent();
					OutputStream out = new FileOutputStream(targetFileName) ) {
				// Copy the response into the target file
				byte[] buf = new byte[8192];
				int res;
				while ( (res = contentStream.read(buf))>0 )
					out.write(buf, 0, res);
			}
			
			// Reached only when the copy finished; a failure hands the callback its message.
			owner.handler.post(new DownloadCompleteTask(this, callback, null));
		} catch (Exception e) {
			e.printStackTrace();
			owner.handler.post(new DownloadCompleteTask(this, callback, new JSONObject(Collections.singletonMap("error", String.valueOf(e)))));
		}
		
	}
}
