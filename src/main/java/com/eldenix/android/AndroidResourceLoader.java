/*
 * Opens resources by path for the rest of the program and reads them as text. openResource
 * prefixes basePath and then picks a source by the path's form. Plain paths go to the activity's
 * assets, http and https URLs are fetched with a blocking GET, and any other scheme goes to the
 * content resolver. readText is built on openResource and collects the whole stream into one
 * String.
 */
package com.eldenix.android;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.eldenix.util.EldeNixException;
import com.eldenix.util.ResourceLoader;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import lombok.SneakyThrows;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AndroidResourceLoader implements ResourceLoader {

	private Activity activity;
	/**
	 * Prepended as is with no separator, so a base such as "data/" needs its own trailing slash;
	 * the empty default leaves paths unchanged.
	 */
	private String basePath = "";

	public AndroidResourceLoader(Activity activity) {
		this.activity = activity;
	}

	public void setBasePath(String basePath) {
		this.basePath = basePath;
	}

	@Override
	@SneakyThrows
	public InputStream openResource(String resourcePath) {
	    String fqResourcePath = basePath + resourcePath;
		try {
            // A path without "://" is taken as an asset name, e.g. "ui/main.json" under an empty
            // base path.
            if (fqResourcePath.indexOf("://") == -1) {
                return activity.getAssets().open(fqResourcePath);
            } else if (fqResourcePath.startsWith("http://") || fqResourcePath.startsWith("https://")) {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(fqResourcePath);
                HttpResponse response = client.execute(get);
                int statusCode = response.getStatusLine().getStatusCode();
                // Any status other than 200, including other 2xx codes, counts as a failure; the
                // body is logged first, and the catch below turns the FileNotFoundException into
                // EldeNixException.
                if (statusCode != 200) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    response.getEntity().writeTo(baos);
                    Log.e("openResource", new String(baos.toByteArray()));
                    throw new FileNotFoundException("http status: " + statusCode);
                }
                // The returned stream reads straight from the HTTP response, so the caller must
                // close it, as readText does.
                return response.getEntity().getContent();
            } else {
                return activity.getContentResolver().openInputStream(Uri.parse(fqResourcePath));
            }
		} catch (Exception e) {
			// Every failure, including a bad HTTP status, surfaces as EldeNixException;
			// @SneakyThrows lets it escape without a throws clause.
			e.printStackTrace();
			throw new EldeNixException("Cannot open resource: " + fqResourcePath);
		}
	}

	@Override
	public String readText(String filename) throws EldeNixException {
		try {
			byte[] buf = new byte[8192];
			int readBytes;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try (InputStream jsonInputStream = openResource(filename)) {
				// Stops when read returns -1 at end of stream; the bytes are then decoded with the
				// platform default charset.
				while ((readBytes = jsonInputStream.read(buf)) > 0) {
					baos.write(buf, 0, readBytes);
				}
			}
			return new String(baos.toByteArray());
		} catch (Exception e) {
			throw new EldeNixException("Cannot load resource: " + filename);
		}
	}
}
