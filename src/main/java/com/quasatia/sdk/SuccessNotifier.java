/*
 * Posted by UpdateTask to the refresh handler after a run without failure, giving the callback
 * SUCCESS on that handler's thread.
 */
package com.quasatia.sdk;

import com.quasatia.sdk.utils.result.ResultCallback;
import com.quasatia.sdk.utils.result.ResultStatus;

class SuccessNotifier implements Runnable {

	final UpdateTask task;
	private final ResultCallback callback;

	SuccessNotifier(UpdateTask task, ResultCallback callback) {
		this.task = task;
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.onResult(new ResultStatus(ResultStatus.SUCCESS));
	}

}
