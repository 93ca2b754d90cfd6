package com.braveren.android.sdk.util;

import android.util.Log;

/**
 * Thin wrappers over android.util.Log. info writes at debug level, not info level.
 */
public final class Logger {
	
	public static void debug(String TAG, String msg) {
		Log.d(TAG, msg);
	}
	
	public static void logException(String TAG, String msg, Throwable e) {
		Log.e(TAG, msg, e);
	}

	public static void info(String TAG, String msg) {
		debug(TAG, msg);
	}
	
	public static void error(String TAG, String msg) {
		Log.e(TAG, msg);
	}

	public static void warn(String TAG, String msg) {
		Log.w(TAG, msg);
	}
}
