package com.braveren.android.sdk.util;

import android.util.Log;

/**
 * Thin wrappers over android.util.Log. logInfo writes at debug level, not info level.
 */
public final class Logger {
	
	public static void logDebug(String TAG, String msg) {
		Log.d(TAG, msg);
	}
	
	public static void logException(String TAG, String msg, Throwable e) {
		Log.e(TAG, msg, e);
	}

	public static void logInfo(String TAG, String msg) {
		logDebug(TAG, msg);
	}
	
	public static void logError(String TAG, String msg) {
		Log.e(TAG, msg);
	}
}
