/*
 * Static logger that writes each message to a LogFileWriter file named after the class-load time
 * and also to logcat, printing a stack trace for any Throwable among the arguments. joinArgs
 * records the last Throwable it sees in the shared lastThrowable field, which writeToFile and
 * printPendingError then read, so the order of calls in debug and error must stay as it is.
 */
package com.quasatia.sdk.utils;

import android.text.format.DateFormat;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Logger {
	/**
	 * Cleared at the start of every joinArgs call and by printPendingError; between those points
	 * it holds the last Throwable argument of the latest join.
	 */
	private static Throwable lastThrowable = null;
	/**
	 * Created once per process with a file name holding the creation time, so each process run
	 * logs to its own file.
	 */
	private static LogFileWriter fileWriter = new LogFileWriter(DateFormat.format("yyyy_MM_dd_HH.mm.ss.txt", new Date()).toString());
	public static String tag = "press";

	private static String formatLogLine(Object source) {
		String line;
		if (source == null) {
			line = "null";
		} else {
			line = source.toString();
		}
		// An empty tag leaves the line without a prefix; with tag "press" and source "net", the
		// result looks like "12:03:45 press net".
		if (!tag.equals("")) {
			line = tag + " " + line;
		}
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		return formatter.format(Calendar.getInstance().getTime()) + " " + line;
	}

	private static String joinArgs(String delim, Object tag, Object... args) {
		lastThrowable = null;
		String res = "";
		try {
			for (int i = 0; i < args.length; i++) {
				if (args[i] == null) {
					res += "null" + delim;
					continue;
				}
				// Each argument is followed by delim, so the args ("a", 1) joined with "|" give
				// "a|1|", with a trailing delimiter.
				res += args[i].toString() + delim;
				try {
					if (args[i] instanceof Throwable) {
						// Overwritten on each match, so only the last Throwable among the
						// arguments is kept.
						lastThrowable = (Throwable) args[i];
					}
				} catch (Throwable ex) {
					return res;
				}
			}
		} catch (Throwable ex) {
			return res;
		}
		return res;
	}

	private static void printPendingError() {
		if (lastThrowable != null) {
			lastThrowable.printStackTrace();
			lastThrowable = null;
		}
	}

	public static void writeToFile(Object tag, Object... args) {
		try {
			if (fileWriter != null) {
				String logDate = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();
				// A null tag throws here and is caught below, so nothing reaches the file for that
				// call.
				String data = logDate + "|" + tag.toString() + "|" + tag.getClass().getSimpleName() + "|" + joinArgs("|", tag, args);
				fileWriter.log(data);
				// Relies on the joinArgs call just above having set lastThrowable; the stack trace
				// goes to the file as a second record with the same date and tag.
				if (lastThrowable != null) {
					final StringWriter result = new StringWriter();
					final PrintWriter printWriter = new PrintWriter(result);
					lastThrowable.printStackTrace(printWriter);
					data = logDate + "|" + tag.toString() + "|" + tag.getClass().getSimpleName() + "|" + result.toString();
					fileWriter.log(data);
				}
			}
		} catch (Throwable ex) {
			Log.e("Notify", "writeSD", ex);
		}
	}

	public static void debug(Object tag, Object... args) {
		writeToFile(tag, args);
		// Runs after writeToFile so that its joinArgs has set lastThrowable; the trace is printed
		// once and the field cleared.
		printPendingError();
		// The arguments are joined again, this time with spaces, for logcat, where the
		// time-stamped tag line serves as the log tag.
		Log.d(formatLogLine(tag), joinArgs(" ", tag, args));

	}

	public static void error(Object tag, Object... args) {
		writeToFile(tag, args);
		printPendingError();
		Log.e(formatLogLine(tag), joinArgs(" ", tag, args));
	}
}
