/*
 * Runs on the PressState handler after a failed post and, if a callback was supplied, gives it
 * UNKNOWN_ERROR together with the exception that ended PressagePostTask.
 */
package com.quasatia.sdk.utils;

import com.quasatia.sdk.utils.result.ResultCallback;
import com.quasatia.sdk.utils.result.ResultStatus;

class PostFailureNotifier implements Runnable {

	final PressagePostTask task;
	private final ResultCallback callback;
	private final Exception error;

	PostFailureNotifier(PressagePostTask task, ResultCallback callback,
			Exception error) {
		this.task = task;
		this.callback = callback;
		this.error = error;
	}

	@Override
	public void run() {
		if (callback != null) {
			callback.onResult(new ResultStatus(ResultStatus.UNKNOWN_ERROR,
					error));
		}
	}

}
