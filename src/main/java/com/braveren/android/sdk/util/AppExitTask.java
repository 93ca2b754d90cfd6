/*
 * Runnable that, after a one-second pause, exits the app. On API levels above ECLAIR_MR1 it brings
 * the home screen forward and ends the process; on older levels it asks ActivityManager to restart
 * the package. Any exception is silently swallowed.
 */
package com.braveren.android.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

class AppExitTask implements Runnable {
	private final Context context;

	AppExitTask(Context context) {
		this.context = context;
	}

	public void run() {
		int sdk = Build.VERSION.SDK_INT;
		try {
			Thread.sleep(1000);
			if(sdk > Build.VERSION_CODES.ECLAIR_MR1) {
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(startMain);
				System.exit(0);
			} else {
				ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
				activityManager.restartPackage(context.getPackageName());
			}
		} catch (Exception e) {
		}
	}
}
