/*
 * Posted by HtmlSyncTask when the local timestamp matches the remote one, delivering SUCCESS on
 * the handler's thread.
 */
package com.quasatia.sdk.utils;

import com.quasatia.sdk.utils.result.ResultCallback;
import com.quasatia.sdk.utils.result.ResultStatus;

class SyncSuccessNotifier implements Runnable {

	final HtmlSyncTask task;
	private final ResultCallback callback;

	SyncSuccessNotifier(HtmlSyncTask task, ResultCallback callback) {
		this.task = task;
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.onResult(new ResultStatus(ResultStatus.SUCCESS));
	}

}
