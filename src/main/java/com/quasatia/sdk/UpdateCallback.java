/*
 * Sits between UpdateTask and the caller. Any non-success status is forwarded untouched, while a
 * success first starts a background template sync and then forwards the same status object.
 */
package com.quasatia.sdk;

import com.quasatia.sdk.utils.HtmlTemplateSync;
import com.quasatia.sdk.utils.result.ResultCallback;
import com.quasatia.sdk.utils.result.ResultStatus;

/**
 * Handles initial result of a refresh operation. If it's a success it
 * will attempt to sync the html templates and forward the response to
 * the original caller's callback listener.
 */
class UpdateCallback implements ResultCallback {

	private final ResultCallback listener;
	final SdkImpl impl;

	UpdateCallback(SdkImpl impl, ResultCallback listener) {
		this.impl = impl;
		this.listener = listener;
	}

	@Override
	public void onResult(ResultStatus result) {

		if (result.code != ResultStatus.SUCCESS) {
			listener.onResult(result);
			return;
		}

		// sync html templates
		HtmlTemplateSync.getInstance().syncTemplates();

		// The caller is told of success right away, because syncTemplates only starts a thread and
		// passes no callback, so the caller never learns whether the template sync worked.
		listener.onResult(result);

	}

}
