/*
 * Singleton entry point that starts HtmlSyncTask on a new thread with a Handler for the calling
 * thread, which therefore needs a Looper; the no-argument form passes a null callback, so its
 * results are only logged.
 */
package com.quasatia.sdk.utils;

import android.os.Handler;

import com.quasatia.sdk.utils.result.ResultCallback;

public class HtmlTemplateSync {
	
	private static HtmlTemplateSync instance = new HtmlTemplateSync();
	
	public static HtmlTemplateSync getInstance() {
		return instance;
	}
	
	public void syncTemplatesWithCallback(ResultCallback callback) {
		Handler handler = new Handler();
		new Thread(new HtmlSyncTask(this, callback, handler)).start();
	}
	
	public void syncTemplates() {
		syncTemplatesWithCallback(null);
	}
	
}
