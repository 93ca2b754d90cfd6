/*
 * Parses the server's reply to a notification request. On code "1" it passes title, desc and
 * content to NotificationHandler as a what = 1 message, so the notification is posted on the
 * handler's thread. Code "44" ends quietly; other codes and JSON errors are only logged.
 */
package com.braveren.android.sdk.ui;

import android.os.Bundle;
import android.os.Message;

import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class NotificationResponseCallback implements ResponseCallback {
	final NewMessageNotification notification;

	NotificationResponseCallback(
			NewMessageNotification paramNewMessageNotification) {
		this.notification = paramNewMessageNotification;
	}

	@Override
	public void onFailure(String paramString) {
		Logger.warn("push_notification", "request notification error");
	}

	@Override
	public void onSuccess(Object paramObject) {
		parseNotification((JSONObject) paramObject);
	}

	public void parseNotification(JSONObject paramJSONObject) {
		// A null reply returns without logging anything.
		if (paramJSONObject != null)
			try {
				// code is compared as a string; org.json's getString coerces a numeric 1 to "1",
				// so both forms match.
				String code = paramJSONObject.getString("code");
				String msg = paramJSONObject.getString("msg");
				Logger.info("push_notification", msg);
				// A missing data object or any missing field throws before a message is sent, so
				// no partial notification is posted.
				if (code.equals("1")) {
					String title = paramJSONObject.getJSONObject("data")
							.getString("title");
					String desc = paramJSONObject.getJSONObject("data")
							.getString("desc");
					String content = paramJSONObject.getJSONObject("data")
							.getString("content");
					// obtainMessage takes a pooled Message already targeted at this handler.
					Message localMessage = this.notification.handler.obtainMessage();
					localMessage.what = 1;
					Bundle localBundle = new Bundle();
					localBundle.putString("title", title);
					localBundle.putString("desc", desc);
					localBundle.putString("content", content);
					localMessage.setData(localBundle);
					this.notification.handler.sendMessage(localMessage);
					return;
				}
				// Code 44 means there is nothing to show
				if (code.equals("44"))
					return;
				Logger.warn("push_notification", "request notification faile");
			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
				Logger.warn("push_notification",
						"request notification faile JSONException");
			}
	}
}
