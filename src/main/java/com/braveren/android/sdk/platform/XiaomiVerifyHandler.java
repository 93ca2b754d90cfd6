/*
 * Handles the backend response to login verification. A what of -1 reports a network error. A what
 * of 1 parses the JSON body: on code 1 it stores uid, passport and sessionid from "data" in
 * UserPrefs, builds a UserData from the same data and reports loginSuccess; otherwise it reports
 * the server's "msg". Every callback goes through parent.manager.loginCallback.
 */
package com.braveren.android.sdk.platform;

import android.os.Handler;
import android.os.Message;

import com.braveren.android.sdk.entity.UserData;
import com.braveren.android.sdk.utils.UserPrefs;

import org.json.JSONObject;

class XiaomiVerifyHandler extends Handler {
	final LoginResultHandler parent;
	XiaomiVerifyHandler(LoginResultHandler parent) {
		this.parent = parent;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch(msg.what) {
		case -1:
			//网络错误
			parent.manager.loginCallback.loginFaile("网络错误，请稍后重试");
			break;
		case 1:
			try {
				// A null obj, malformed JSON or a missing key ends in the catch below as a generic
				// login failure.
				JSONObject jo = new JSONObject(msg.obj.toString());
				int code = jo.getInt("code");
				if(code == 1) {
					
					JSONObject data = jo.getJSONObject("data");
					// The values are saved one at a time, so if a later key is missing or UserData
					// fails, the earlier saved values remain.
					UserPrefs.saveUid(
							parent.manager.context, 
							data.getInt("uid")
							);
					UserPrefs.savePassport(
							parent.manager.context, 
							data.getString("passport")
							);
					UserPrefs.saveSessionId(
							parent.manager.context, 
							data.getString("sessionid")
							);
					
					// getString on the "data" object returns its JSON text, which is what UserData
					// receives.
					UserData user = new UserData(jo.getString("data"));
					parent.manager.loginCallback.loginSuccess(user);
				}else {
					parent.manager.loginCallback.loginFaile(jo.getString("msg"));
				}
			} catch (Exception e) {
				parent.manager.loginCallback.loginFaile("登录失败，请稍后重试");
			}
			break;
		default:
			// Any what other than -1 or 1 is treated as a login failure.
			parent.manager.loginCallback.loginFaile("登录失败，请稍后重试");
		}
	}
}
