/*
 * Keeps the sender, group and user settings given through the setters. On refresh it hands copies
 * of them to an UpdateTask that runs on a new thread. The task's result first reaches an
 * UpdateCallback that wraps the caller's callback, and that wrapper may start a template sync
 * before it forwards the result. The setters must be called before refresh, because the values are
 * copied into the task when it is built, so later changes don't affect a refresh already running.
 */
package com.quasatia.sdk;

import android.content.Context;
import android.os.Handler;

import com.quasatia.sdk.utils.result.ResultCallback;

public class SdkImpl implements SdkApi {

	// ===================================================================
	// Instance Variables
	// ===================================================================

	private String groupId;
	private String userId;
	private String userSecret;
	
	private String senderId;
	
	// ===================================================================
	// Public API
	// ===================================================================

	public void setSenderId(String id) {
		senderId = id;
	}
	
	public void setGroupId(String id) {
		groupId = id;
	}

	@Override
	public void setUserId(String id) {
		this.userId = id;
	}

	@Override
	public void setUserSecret(String secret) {
		this.userSecret = secret;
	}

	/**
	 * Update the stored and web service details based on current version
	 * of app and cloud messaging registration (senderId).
	 * 
	 * @param callback
	 *            function to be notified upon success and failure
	 */
	@Override
	public void refresh(Context context, ResultCallback callback) {
		// The current field values are passed by value, and the caller's callback is wrapped so
		// that a success can trigger the template sync before the caller hears back.
		startUpdate(context, senderId, groupId, userId, userSecret,
				new UpdateCallback(this, callback));
	}

	
	// ===================================================================
	// Methods
	// ===================================================================
	
	/**
	 * Synchronize the cloud/webservice state with the latest app version's
	 * settings. If the app has updated or downgraded since the last time this
	 * was called this will update the app's push ID and version.
	 */
	private void startUpdate(Context context, String senderId,
			String groupId, String userId, String userSecret,
			ResultCallback callback) {
		// A Handler made with no arguments binds to the calling thread's Looper, so refresh must
		// run on a thread that has one, usually the main thread; every notifier posted by
		// UpdateTask runs there.
		Handler handler = new Handler();
		// Each call starts its own thread, and the Thread reference is not kept.
		new Thread(new UpdateTask(this, context, senderId, callback, groupId,
				userId, userSecret, handler)).start();
	}
	
}
