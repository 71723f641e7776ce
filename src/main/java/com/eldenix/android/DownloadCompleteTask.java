package com.eldenix.android;

import com.eldenix.service.ResponseCallback;

/**
 * Signals a finished download on the handler's thread; the callback always receives null.
 */
class DownloadCompleteTask implements Runnable {
	final FileDownloadTask owner;
	private final ResponseCallback callback;
	
	DownloadCompleteTask(FileDownloadTask owner, ResponseCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		try {
			callback.onResult(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
