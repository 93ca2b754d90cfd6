/*
 * Writes messages to Android's Log with one fixed priority level and tag.
 */
package com.braveren.android.sdk.http;

import android.util.Log;

class TagLogger {
	private int level;
	private String tag;

	final void log(String str) {
		Log.println(this.level, this.tag, str);
	}

	final boolean isLoggable() {
		return Log.isLoggable(this.tag, this.level);
	}
}
