/*
 * Worker run by HtmlTemplateSync. It downloads a remote timestamp text and compares it with
 * timestamp.txt inside templatesSubDir. Only on a mismatch does it download the template archive
 * to a temporary file, unpack it into templatesDir, add a .nomedia marker and write the new
 * timestamp. The timestamp is written last, so an interrupted sync leaves the old timestamp or
 * none, and the next run downloads again. Results are posted only when a callback was given:
 * SUCCESS when already current, SUCCESS through SyncUpdatedNotifier after an update, and
 * UNKNOWN_ERROR on any exception.
 */
package com.quasatia.sdk.utils;

import android.os.Handler;

import com.quasatia.sdk.StoragePaths;
import com.quasatia.sdk.utils.result.ResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

/**
 * Retrieves latest zipped html templates from S3 and extracts them
 * to the templates folder. If it already has the latest in extracted
 * form it will just skip it.
 */
class HtmlSyncTask implements Runnable {

	final HtmlTemplateSync owner;
	private final ResultCallback callback;
	private final Handler handler;
	
	HtmlSyncTask(HtmlTemplateSync owner, ResultCallback callback, Handler handler) {
		this.owner = owner;
		this.callback = callback;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		try {
			// ensure we have the templates directory
			File rootDir = new File(StoragePaths.templatesDir);
			// mkdirs also creates missing parent folders; its result is not checked, so a failure
			// shows up later when the temp file is opened.
			if (!rootDir.exists()) {
				rootDir.mkdirs();
			}

			// check timestamp of latest html zip file
			InputStream is = HttpUtils.openStream("https://s3-us-west-2.amazonaws.com/example-templates/html_timestamp.txt");
			ByteArrayOutputStream buffers = new ByteArrayOutputStream();
			StreamUtils.copy(is, buffers);
			// Bytes are decoded with the platform default charset and compared exactly, so a
			// trailing newline or space counts as a difference.
			String timestamp = new String(buffers.toByteArray());

			// check timestamp of existing files
			String curTimestamp = null;
			File curTimestampFile = new File(StoragePaths.templatesSubDir,
					"timestamp.txt");
			// Without a local timestamp file, curTimestamp stays null, the equals check below is
			// false and the first run always does a full download.
			if (curTimestampFile.exists()) {
				FileInputStream curTimestampFis = new FileInputStream(
						curTimestampFile);
				ByteArrayOutputStream curTimestampStream = new ByteArrayOutputStream();
				StreamUtils.copy(curTimestampFis, curTimestampStream);
				curTimestamp = new String(curTimestampStream.toByteArray());
			}

			// only sync new files
			if (timestamp.equals(curTimestamp)) {
                // The callback is null when the sync was started through syncTemplates(), and in
                // that case nothing is posted.
                if (callback!=null) {
                    handler.post(new SyncSuccessNotifier(this, callback));
                }
			} else {
				// download the zipped templates to a temporary file
				URL url = new URL(HttpUtils.serviceUrl("https://s3-us-west-2.amazonaws.com/example-templates/html_templates.zip"));
				// A random name keeps the archive from clashing with template files or with
				// another sync using the same folder.
				File tmpFile = new File(rootDir, "tmp"
						+ UUID.randomUUID().toString());
				FileOutputStream tmpFos = new FileOutputStream(tmpFile);
				StreamUtils.copy(url.openStream(), tmpFos);
				tmpFos.close();

				// unzip into html templates dir
				ZipExtractor.unzip(tmpFile, StoragePaths.templatesDir);
				// The archive is removed once its contents have been extracted.
				tmpFile.delete();

				// keep the templates out of the photo gallery
				File nomediaFile = new File(StoragePaths.templatesSubDir
						+ "/.nomedia");
				// Created only when missing, so repeated updates keep the existing marker.
				if (!nomediaFile.exists()) {
					nomediaFile.createNewFile();
				}

				// write latest version before returning
				FileOutputStream curTs = new FileOutputStream(curTimestampFile);
				// Written with the default charset, matching how it is read back above, so the
				// next comparison sees the same string.
				curTs.write(timestamp.getBytes());
				curTs.flush();
				curTs.close();
				
                if (callback!=null) {
                    handler.post(new SyncUpdatedNotifier(this, callback));
                }
			}
		} catch (final Exception e) {
			Logger.error("syncHtmlTemplates", e);
            // Any failure, such as no network or an unreadable archive, is logged and, when a
            // callback exists, reported as UNKNOWN_ERROR.
            if (callback!=null) {
                handler.post(new SyncFailureNotifier(this, callback));
            }
		}
	}

	

}
