/*
 * Result callback that, when invoked, looks for a template folder named by the pressage text minus
 * its first two characters. If the folder is found, it loads that folder's index.html into the
 * WebView with the phone number as a query parameter and adds the alert view. If the folder is
 * missing or lies outside the templates directory, it resumes PressState, clears temp files and
 * logs instead. The status passed to onResult is never examined.
 */
package com.quasatia.sdk.utils;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.quasatia.sdk.StoragePaths;
import com.quasatia.sdk.utils.result.ResultCallback;
import com.quasatia.sdk.utils.result.ResultStatus;

import java.io.File;
import java.io.IOException;

class PageLoadTask implements ResultCallback {
	private final Pressage pressage;
	private final WebView webView;
	private final String phoneNumber;
	private final Context context;
	private final View view;
	private final boolean expanded;

	PageLoadTask(Pressage pressage, WebView webView, String phoneNumber, Context context, View view, boolean expanded) {
		this.pressage = pressage;
		this.webView = webView;
		this.phoneNumber = phoneNumber;
		this.context = context;
		this.view = view;
		this.expanded = expanded;
	}

	@Override
	public void onResult(ResultStatus status) {
		// Text shorter than two characters makes substring throw; e.g. text xxpromo names the
		// folder promo.
		File templateDir = resolveTemplateDir(pressage.text.substring(2));
		if (templateDir != null && new File(templateDir, "index.html").exists()) {
			webView.setOnTouchListener(new MoveTouchListener(this));
			// Hide the vertical scroll bar
			webView.setVerticalScrollBarEnabled(false);

			// Load HTML
			webView.loadUrl("file://" + StoragePaths.templatesSubDir + "/" + pressage.text.substring(2) + "/index.html?phoneNumber=" + phoneNumber);
			PressageAlerts.addAlertView(context, view, expanded);
		} else {
			// Resuming clears any suspension, so po pressages are no longer dropped by
			// PressageDownloadTask.
			PressState.getInstance().resume();
			PressageAlerts.clearTempFiles();
			Logger.error("showHTML", "template not found", pressage.text.substring(2));
		}
	}

	private static File resolveTemplateDir(String name) {
		try {
			// Both paths are made canonical so that .. segments and symbolic links are resolved
			// before comparing; e.g. the name ../x resolves outside base and yields null.
			File base = new File(StoragePaths.templatesSubDir).getCanonicalFile();
			File dir = new File(base, name).getCanonicalFile();
			String basePath = base.getPath();
			// The trailing separator keeps a sibling such as templatesX from passing a plain
			// prefix test against templates.
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			if (dir.equals(base) || dir.getPath().startsWith(prefix)) {
				return dir;
			}
		} catch (IOException e) {
			Logger.error("showHTML", e);
		}
		return null;
	}
}
