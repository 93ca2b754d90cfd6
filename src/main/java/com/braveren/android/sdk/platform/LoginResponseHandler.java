/*
 * Turns a verify-endpoint reply into a login result for the LoginCallBack passed in. The
 * controller is used only for its downjoySdk context when saving uid, passport and session id to
 * UserPrefs. On code 1 it saves them and calls loginSuccess with the data object; any other code,
 * a network error or an exception leads to loginFaile.
 */
package com.braveren.android.sdk.platform;

import android.os.Handler;
import android.os.Message;

import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.entity.UserData;
import com.braveren.android.sdk.utils.UserPrefs;

import org.json.JSONObject;

class LoginResponseHandler extends Handler {

	final DownjoyLoginListener controller;
	/**
	 * Results go to this callback rather than to a callback field on the sdk object, as they do in
	 * the DPay handlers.
	 */
	private final LoginCallBack callBack;

	LoginResponseHandler(DownjoyLoginListener controller, LoginCallBack callBack) {
		this.controller = controller;
		this.callBack = callBack;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// Base dispatch runs first. A what of 1 carries the reply in msg.obj, -1 is reported as a
		// network error, and other values as a generic failure.
		super.dispatchMessage(msg);

		switch (msg.what) {
		case 1:
			try {
				JSONObject object = new JSONObject(msg.obj.toString());
				int resultCode = object.getInt("code");
				if (resultCode == 1) {
					JSONObject object1 = object.getJSONObject("data");
					// Prefs are saved before UserData is built, so a later exception still leaves
					// them stored while the catch reports failure.
					UserPrefs.saveUid(controller.downjoySdk.context, object1.getInt("uid"));
					UserPrefs.savePassport(controller.downjoySdk.context, object1.getString("passport"));
					UserPrefs.saveSessionId(controller.downjoySdk.context, object1.getString("sessionid"));
					UserData userData = new UserData(object.getString("data"));
					callBack.loginSuccess(userData);
				} else {
					callBack.loginFaile(object.getString("msg"));
				}
			} catch (Exception e) {
				callBack.loginFaile("登录失败，请稍后重试");
			}
			break;
		case -1:
			callBack.loginFaile("网络错误，请稍后重试");
			break;
		default:
			callBack.loginFaile("登录失败，请稍后重试");
			break;
		}
	}
}
