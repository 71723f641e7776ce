package com.eldenix.android;

import com.eldenix.service.ResponseCallback;

import org.json.JSONObject;

/**
 * Signals a finished download on the handler's thread; the callback receives null, or an object
 * whose "error" tells why the download failed.
 */
class DownloadCompleteTask implements Runnable {
	final FileDownloadTask owner;
	private final ResponseCallback callback;
	private final JSONObject result;
	
	DownloadCompleteTask(FileDownloadTask owner, ResponseCallback callback, JSONObject result) {
		this.owner = owner;
		this.callback = callback;
		this.result = result;
	}
	
	@Override
	public void run() {
		try {
			callback.onResult(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
