/*
 * Handles taps on the notifications that NotificationHandler posts. It checks for the
 * package-specific action, cancels the tapped notification by the id stored under "time", and
 * opens the "content" URL as a browsable VIEW intent.
 */
package com.braveren.android.sdk.ui;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.braveren.android.sdk.util.Logger;

class NotificationClickReceiver extends BroadcastReceiver {
	final NewMessageNotification notification;

	NotificationClickReceiver(NewMessageNotification paramNewMessageNotification) {
		this.notification = paramNewMessageNotification;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		String action = paramIntent.getAction();
		Bundle localBundle = paramIntent.getExtras();
		// A broadcast with any other action, or with no extras, is ignored. The action must match
		// the one NotificationHandler sets on the PendingIntent.
		if ((action.equals(paramContext.getPackageName() + "_37wan"))
				&& (localBundle != null)) {
			// This is the same value NotificationHandler passed to notify(), so cancel removes
			// exactly the tapped entry.
			int noticeId = localBundle.getInt("time");
			String url = localBundle.getString("content");
			((NotificationManager) this.notification
					.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(noticeId);
			Intent localIntent = new Intent("android.intent.action.VIEW");
			localIntent.setData(Uri.parse(url));
			localIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			localIntent.setComponent(null);
			// NEW_TASK is needed because startActivity is called with a receiver's context, not an
			// activity.
			localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			paramContext.startActivity(localIntent);
			Logger.warn("push_notification", "clicked");
		}
	}
}
