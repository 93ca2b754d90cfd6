/*
 * Builds and posts a notification on the handler's thread when it gets a message with what == 1,
 * reading title and desc from the message data. The notification uses a custom layout, and tapping
 * it sends a broadcast limited to this package. That broadcast carries the original data plus the
 * notification id, which NotificationClickReceiver uses to cancel the notification and open the
 * content URL. Other message codes are ignored.
 */
package com.braveren.android.sdk.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResourceUtil2;

class NotificationHandler extends Handler {
	final NewMessageNotification notification;

	NotificationHandler(NewMessageNotification paramNewMessageNotification) {
		this.notification = paramNewMessageNotification;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		Notification localNotification;
		NotificationManager localNotificationManager;
		super.handleMessage(paramMessage);
		// Only code 1 is handled; NotificationResponseCallback sends that code.
		switch (paramMessage.what) {
		default:
			break;
		case 1:
			String title = paramMessage.getData().getString("title");
			String desc = paramMessage.getData().getString("desc");
			localNotification = new Notification();
			// Auto-cancel clears the entry on tap, on top of the explicit cancel in the receiver.
			localNotification.flags = Notification.FLAG_AUTO_CANCEL;
			localNotification.icon = android.R.drawable.stat_sys_download;
			localNotification.defaults = (Notification.DEFAULT_SOUND | localNotification.defaults);
			// The layout and its two text views are looked up with these resource names, then
			// filled with the message's title and desc.
			RemoteViews localRemoteViews = new RemoteViews(this.notification
					.getPackageName(), ResourceUtil2.getLayoutId(
							this.notification, "sq_notification"));

			localRemoteViews.setTextViewText(
					ResourceUtil2.getViewId(this.notification,
							"sq_notification_title"), title);

			localRemoteViews.setTextViewText(
					ResourceUtil2.getViewId(this.notification,
							"sq_notification_desc"), desc);
			localNotification.contentView = localRemoteViews;
			// The timestamp doubles as the notification id so the click receiver can cancel it
			int noticeId = (int) System.currentTimeMillis();
			// The message's own data bundle is reused, so "content" reaches the receiver alongside
			// "time".
			Bundle localBundle = paramMessage.getData();
			localBundle.putInt("time", noticeId);
			Intent localIntent = new Intent();
			localIntent.putExtras(localBundle);
			// The action and the explicit package must match what NotificationClickReceiver
			// checks.
			localIntent.setAction(this.notification.getPackageName()
					+ "_37wan");
			localIntent.setPackage(this.notification.getPackageName());
			// noticeId is also the request code, which keeps pending intents for different
			// notifications apart. FLAG_UPDATE_CURRENT replaces the extras if a matching one
			// already exists.
			localNotification.contentIntent = PendingIntent.getBroadcast(
					this.notification, noticeId, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			localNotificationManager = (NotificationManager) this.notification
					.getSystemService("notification");
			localNotificationManager.notify(noticeId, localNotification);
			Logger.info("push_notification", "notify");
			break;
		}
	}
}
