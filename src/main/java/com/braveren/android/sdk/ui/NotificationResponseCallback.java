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
		if (paramJSONObject != null)
			try {
				String str1 = paramJSONObject.getString("code");
				String str2 = paramJSONObject.getString("msg");
				Logger.info("push_notification", str2);
				if (str1.equals("1")) {
					String str3 = paramJSONObject.getJSONObject("data")
							.getString("title");
					String str4 = paramJSONObject.getJSONObject("data")
							.getString("desc");
					String str5 = paramJSONObject.getJSONObject("data")
							.getString("content");
					Message localMessage = this.notification.handler.obtainMessage();
					localMessage.what = 1;
					Bundle localBundle = new Bundle();
					localBundle.putString("title", str3);
					localBundle.putString("desc", str4);
					localBundle.putString("content", str5);
					localMessage.setData(localBundle);
					this.notification.handler.sendMessage(localMessage);
					return;
				}
				// Code 44 means there is nothing to show
				if (str1.equals("44"))
					return;
				Logger.warn("push_notification", "request notification faile");
			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
				Logger.warn("push_notification",
						"request notification faile JSONException");
			}
	}
}
