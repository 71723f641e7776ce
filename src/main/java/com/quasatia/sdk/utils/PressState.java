/*
 * Process-wide singleton that turns server JSON into Pressage objects and starts the inbox check,
 * send and download tasks on new threads. It also keeps a suspension flag that lapses an hour
 * after suspend was called. Tasks use its handler to post UI work back to the thread that created
 * it.
 */
package com.quasatia.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.quasatia.sdk.utils.result.ResultCallback;

import org.json.JSONObject;

public class PressState {
	private static PressState instance = new PressState();
	private boolean suspended = false;
	private long suspendedAt = 0;
	/**
	 * Created during class initialisation, so it binds to the looper of whichever thread first
	 * uses PressState; that thread must have a looper.
	 */
	Handler handler = new Handler();

	private PressState() {
	}

	public static PressState getInstance() {
		return instance;
	}

	public Pressage parsePressage(JSONObject ps) {
		Pressage p = new Pressage();
		p.senderNumber = ps.optString("sender");
		p.text = ps.optString("text");
		// extra_text falls back to null when absent, whereas optString turns a missing sender or
		// text into an empty string.
		p.extra_text = ps.optString("extra_text", null);
		p.pos = (float) ps.optDouble("pos", 0);
		// Integer flags count as true only when exactly 1; any other number is false.
		p.po = ps.optInt("po", 0) == 1;
		p.hideReply = ps.optInt("mass_pressage", 0) == 1;
		// A missing image gives an empty byte array; text that is not valid Base64 makes decode
		// throw IllegalArgumentException.
		p.data = Base64.decode(ps.optString("image").getBytes(), Base64.DEFAULT);
		return p;
	}

	public void syncPressages(final Context context) {
		new Thread(new CheckInboxTask(this, context)).start();
	}

	public void sendPressage(Context context, Pressage p, ResultCallback callback) {
		// Credentials are read on the caller's thread before the posting thread starts.
		String token = SettingsStore.getInstance().getString(context, "token", "");
		String selfNumber = SettingsStore.getInstance().getString(context, "self_number", "");
		new Thread(new PressagePostTask(this, p, selfNumber, token, callback)).start();
	}

	public void download(Context context, String downloadUrl, String removeUrl) {
		new Thread(new PressageDownloadTask(this, context, downloadUrl, removeUrl)).start();
	}

	public void suspend() {
		suspended = true;
		suspendedAt = System.currentTimeMillis();
	}

	public void resume() {
		suspended = false;
	}

	public boolean isSuspended() {
		// The expiry is checked lazily: after suspend at time t, a call at t plus 3600001 ms
		// clears the flag and returns false.
		if ((System.currentTimeMillis() - suspendedAt) > 60 * 60 * 1000) { // 1 hour
			suspended = false;
		}
		return suspended;
	}
}
