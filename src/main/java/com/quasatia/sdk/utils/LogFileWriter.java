/*
 * Appends text lines to files in a log folder on external storage. The constructor checks once
 * whether that folder exists; if it does not, every write is skipped without notice. Each tag or
 * file name gets its own file inside the folder.
 */
package com.quasatia.sdk.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;

public class LogFileWriter {

	/**
	 * Set once in the constructor and never changed afterwards.
	 */
	private boolean ready = false;
	private File logFile;
	private String tag = "";

	/**
	 * Writes lines to a log file on the external storage device. Can be opened
	 * up later to troubleshoot.
	 * 
	 * @param tag
	 */
	public LogFileWriter(String tag) {
		this.tag = tag;
		try {
			File sd = Environment.getExternalStorageDirectory();
			logFile = new File(sd.getAbsolutePath(), "sdkdata/log");
			// The folder is only checked, never created.
			ready = logFile.exists();
			if (ready) {
				android.util.Log.i(toString(), "SDHelper ready "
						+ logFile.getAbsolutePath());
			} else {
				android.util.Log.e(toString(), "SDHelper not ready "
						+ logFile.getAbsolutePath());
			}
		} catch (final Throwable ex) {
			// Any failure here leaves ready false, so later writes do nothing.
			android.util.Log.e(toString(), "SDHelper", ex);
		}
	}

	/**
	 * Writes a line to the log file.
	 * 
	 * @param line
	 */
	public void log(String line) {
		writeLine(this.tag, line);
	}

	/**
	 * Writes a line to the log file.
	 * 
	 * @param filename
	 * @param line
	 */
	public void writeLine(String filename, String line) {
		try {
			if (ready) {
				// logFile is used as a folder and the file name is appended to it, so log writes
				// to a file named after the tag.
				File f = new File(logFile.getAbsolutePath() + "/" + filename);
				// The second argument opens the file for appending, and try-with-resources closes
				// it even when a write fails.
				try (FileWriter fw = new FileWriter(f, true)) {
					fw.append(line);
					fw.append("\r\n");
					fw.append("\n");
					fw.flush();
				}
			}

		} catch (final Throwable ex) {
			android.util.Log.e(toString(), "write", ex);
		}
	}

}
