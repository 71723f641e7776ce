/*
 * Blocking HTTP GET helpers built on the Apache HttpClient. Every request URL first passes through
 * serviceUrl, and a status other than 200 becomes an IOException. All failures are rethrown
 * unchecked through sneakyThrow, so callers can receive IOException without any throws clause.
 * fetchBytes reads the whole body into memory, fetchJson decodes that body as UTF-8 JSON, and
 * openStream returns the open body stream.
 */
package com.quasatia.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
	/**
	 * With the system property quasatia.server set (for example http://127.0.0.1:8089), the scheme
	 * and host of a service URL are replaced by it. Unset, the URL stays as it is.
	 */
	public static String serviceUrl(String url) {
		String server = System.getProperty("quasatia.server");
		return server == null ? url : url.replaceFirst("^[a-z]+://[^/]+", server);
	}

	public static byte[] fetchBytes(String url) {
		try {
			HttpGet httpGet = new HttpGet(serviceUrl(url));
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				throw new IOException("HTTP error: " + httpResponse.getStatusLine().getReasonPhrase()
						+ " (" + httpResponse.getStatusLine().getStatusCode() + ")");
			}
			InputStream content = httpResponse.getEntity().getContent();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte buffer[] = new byte[8192];
			while (true) {
				int r = content.read(buffer);
				// InputStream.read on a non-empty buffer returns at least one byte or -1, so the
				// loop ends only at end of stream.
				if (r <= 0)
					break;
				baos.write(buffer, 0, r);
			}
			content.close();
			baos.close();
			return baos.toByteArray();
		} catch (Throwable ex) {
			// sneakyThrow always throws, so this throw is never reached; it only gives the catch
			// block an exit. IOException from the status check leaves the method as is.
			throw sneakyThrow(ex);
		}
	}

	public static JSONObject fetchJson(String url) throws UnsupportedEncodingException, JSONException {
		// Expects a UTF-8 body whose top level is a JSON object; an array or malformed text throws
		// JSONException.
		return new JSONObject(new String(fetchBytes(url), "UTF-8"));
	}

	public static InputStream openStream(String url) {
		try {
			HttpGet httpGet = new HttpGet(serviceUrl(url));
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				throw new IOException("HTTP error: " + httpResponse.getStatusLine().getReasonPhrase()
						+ " (" + httpResponse.getStatusLine().getStatusCode() + ")");
			}
			// The caller owns the returned body stream and is responsible for closing it.
			return httpResponse.getEntity().getContent();
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	// Rethrows any throwable, checked ones included, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		// T is inferred as RuntimeException at the call sites and the cast is erased, so the
		// original throwable is thrown unchanged whatever its type.
		throw (T) throwable;
	}
}
