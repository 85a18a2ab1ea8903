/*
 * Routes log messages to one pluggable LogListener, filtering by a numeric level compared against
 * android.util.Log priorities. Each two-argument method forwards with a null throwable. Each
 * three-argument method passes the message on only when a listener is set and level is at or below
 * that method's priority, and nothing is emitted while no listener is set.
 */
package com.ss.android.deviceregister;

import android.util.Log;

public class LogDeviceRegister {


	/**
	 * Starts at 0, below Log.VERBOSE, so every level passes until setLevel is called. Example:
	 * setLevel(Log.INFO) drops verbose and debug messages but passes info, warn and error.
	 */
	private static int level;
	public static String TAG = "LogDeviceRegister";
	private static LogListener logger;

	public interface LogListener {

		void onVerbose(String tag, String msg, Throwable throwable);

		void onDebug(String tag, String msg, Throwable throwable);

		void onInfo(String tag, String msg, Throwable throwable);

		void onWarn(String tag, String msg, Throwable throwable);

		void onError(String tag, String msg, Throwable throwable);
	}

	public static void setLogger(LogListener logger) {
		LogDeviceRegister.logger = logger;
	}

	public static void setLevel(int level) {
		LogDeviceRegister.level = level;
	}

	public static int getLevel() {
		return level;
	}

	public static boolean isDebugEnabled() {
		return level <= Log.DEBUG;
	}

	public static void verbose(String tag, String msg) {
		verbose(tag, msg, null);
	}

	public static void verbose(String tag, String msg, Throwable throwable) {
		// Read once into a local so that the null check and the call use the same listener even if
		// setLogger runs in between.
		LogListener listener = logger;
		if (listener != null && level <= Log.VERBOSE) {
			listener.onVerbose(tag, msg, throwable);
		}
	}

	public static void debug(String tag, String msg) {
		debug(tag, msg, null);
	}

	public static void debug(String tag, String msg, Throwable throwable) {
		LogListener listener = logger;
		if (listener != null && level <= Log.DEBUG) {
			listener.onDebug(tag, msg, throwable);
		}
	}

	public static void info(String tag, String msg) {
		info(tag, msg, null);
	}

	public static void info(String tag, String msg, Throwable throwable) {
		LogListener listener = logger;
		if (listener != null && level <= Log.INFO) {
			listener.onInfo(tag, msg, throwable);
		}
	}

	public static void warn(String tag, String msg) {
		warn(tag, msg, null);
	}

	public static void warn(String tag, String msg, Throwable throwable) {
		LogListener listener = logger;
		if (listener != null && level <= Log.WARN) {
			listener.onWarn(tag, msg, throwable);
		}
	}

	public static void error(String tag, String msg) {
		error(tag, msg, null);
	}

	public static void error(String tag, String msg, Throwable throwable) {
		LogListener listener = logger;
		if (listener != null && level <= Log.ERROR) {
			listener.onError(tag, msg, throwable);
		}
	}

}
