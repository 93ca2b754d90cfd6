/*
 * Turns the verify-endpoint reply for an exit-triggered login into the caller's login result. On
 * success it stores uid, passport and session id in UserPrefs and passes the data object to
 * loginSuccess; any other outcome becomes loginFaile with a message.
 */
package com.braveren.android.sdk.platform;

import android.os.Handler;
import android.os.Message;

import com.braveren.android.sdk.entity.UserData;
import com.braveren.android.sdk.utils.UserPrefs;

import org.json.JSONObject;

class DPayExitResponseHandler extends Handler {

	final DPayExitCallback listener;

	DPayExitResponseHandler(DPayExitCallback listener) {
		this.listener = listener;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// The base Handler dispatch runs first, and the result is then read from msg.what: 1
		// carries the reply body in msg.obj, -1 is reported as a network error and any other value
		// as a generic failure.
		super.dispatchMessage(msg);

		switch (msg.what) {
		case 1:
			try {
				// Bad JSON, a null obj or a missing key throws and lands in the catch, which
				// reports the generic failure message.
				JSONObject object = new JSONObject(msg.obj.toString());
				int resultCode = object.getInt("code");
				if (resultCode == 1) {
					JSONObject object1 = object.getJSONObject("data");
					UserPrefs.saveUid(listener.sdk.context,
							object1.getInt("uid"));
					UserPrefs.savePassport(listener.sdk.context,
							object1.getString("passport"));
					UserPrefs.saveSessionId(listener.sdk.context,
							object1.getString("sessionid"));
					// UserData is built from the raw data string, the same object whose three
					// fields were just stored.
					UserData data = new UserData(object.getString("data"));
					listener.sdk.loginCallBack.loginSuccess(data);
				} else {
					listener.sdk.loginCallBack.loginFaile(object.getString("msg"));
				}
			} catch (Exception e) {
				listener.sdk.loginCallBack.loginFaile("登录失败，请稍后重试");
			}
			break;
		case -1:
			listener.sdk.loginCallBack.loginFaile("网络错误，请稍后重试");
			break;
		default:
			listener.sdk.loginCallBack.loginFaile("登录失败，请稍后重试");
			break;
		}
	}
}
