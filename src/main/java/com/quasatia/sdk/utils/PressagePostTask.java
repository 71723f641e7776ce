/*
 * Background upload of one Pressage as a multipart POST. The image, sender, target and token are
 * always sent, the caption with its position and the extra text only when present, and po only
 * when set. A 200 reply is read in full, parsed as JSON and handed to PostSuccessNotifier, while
 * any other status becomes an IOException that shares the failure path. Both outcomes are posted
 * to the owner's handler, so the callback runs on that handler's thread.
 */
package com.quasatia.sdk.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.quasatia.sdk.utils.result.ResultCallback;

import org.apache.http.Consts;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

class PressagePostTask implements Runnable {
	/** Captions may hold any letter, so they go as UTF-8; StringBody's own default is US-ASCII. */
	private static final ContentType UTF8_TEXT = ContentType.create("text/plain", Consts.UTF_8);


	final PressState owner;
	private final Pressage pressage;
	private final String senderNumber;
	private final String token;
	private final ResultCallback callback;

	PressagePostTask(PressState owner, Pressage pressage,
			String senderNumber, String token, ResultCallback callback) {
		this.owner = owner;
		this.pressage = pressage;
		this.senderNumber = senderNumber;
		this.token = token;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			HttpPost request = new HttpPost(
					HttpUtils.serviceUrl("https://api.service.example/sfactor-ws/fs"));
			MultipartEntity entity = new MultipartEntity();
			// pressage.data must not be null; a null array throws when the stream is built and is
			// reported as a failure.
			entity.addPart("image", new InputStreamBody(new ByteArrayInputStream(pressage.data),
					"image.jpg"));
			// The numbers and the token use the single-argument StringBody, unlike the captions
			// below.
			entity.addPart("sender", new StringBody(senderNumber));
			entity.addPart("target", new StringBody(pressage.targetNumber));
			entity.addPart("token", new StringBody(token));

			if (pressage.text != null) {
				entity.addPart("text", new StringBody(pressage.text, UTF8_TEXT));
				// pos is sent only together with a caption, written by Float.toString, so 0.5
				// becomes "0.5".
				entity.addPart("pos", new StringBody(Float.toString(pressage.pos)));
			}

			if (pressage.extra_text != null) {
				entity.addPart("extra_text", new StringBody(pressage.extra_text, UTF8_TEXT));
			}

			if (pressage.po) {
				// Only a true flag is sent, as "1"; false leaves the field out entirely.
				entity.addPart("po", new StringBody("1"));
			}

			request.setEntity(entity);
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(request);
			// Only exactly 200 counts as success; other 2xx codes take the IOException path below.
			if (response.getStatusLine().getStatusCode() == 200) {
				InputStream content = response.getEntity().getContent();

				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int len = 0;
				// With a non-empty buffer, read never returns 0, so the loop ends only at end of
				// stream, when read returns -1.
				while ((len = content.read(buffer)) > 0) {
					out.write(buffer, 0, len);
				}
				content.close();
				out.close();

				// The body is decoded with the platform default charset; a reply that is not JSON
				// throws and is reported through PostFailureNotifier.
				JSONObject result = new JSONObject(new String(out.toByteArray()));
				Logger.debug("sendPressage result", result.toString());

				owner.handler.post(new PostSuccessNotifier(this, callback,
						result));

			} else {
				// A 404 gives, for example, "HTTP error: Not Found (404)"; the exception is thrown
				// only to reach the catch below, which logs it and reports failure.
				throw new IOException("HTTP error: "
						+ response.getStatusLine().getReasonPhrase() + " ("
						+ response.getStatusLine().getStatusCode() + ")");
			}

		} catch (Exception e) {
			Logger.error("post pressage", e);
			// The exception is handed to the notifier so the callback's ResultStatus carries it.
			owner.handler.post(new PostFailureNotifier(this, callback, e));
		}
	}

}
