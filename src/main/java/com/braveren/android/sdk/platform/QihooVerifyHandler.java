/*
 * Handles the verify.php reply for a Qihoo login. With a what of 1 and code 1, it stores the
 * refresh token, uid, passport and session id, then passes the data object as UserData to
 * loginSuccess. Any other code, a what of -1, other what values and any exception end in
 * loginFaile.
 */
package com.braveren.android.sdk.platform;

import android.os.Handler;
import android.os.Message;

import com.braveren.android.sdk.entity.UserData;
import com.braveren.android.sdk.utils.UserPrefs;

import org.json.JSONObject;

class QihooVerifyHandler extends Handler{

	final QihooLoginCallback loginCallback;

	QihooVerifyHandler(QihooLoginCallback qihooLoginCallback){
		super();
		loginCallback = qihooLoginCallback;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 1:
			try {
				JSONObject json = new JSONObject(msg.obj.toString());
				int code = json.getInt("code");
				if (code == 1) {
					JSONObject dataJson = json.getJSONObject("data");
					// These saves happen before loginSuccess, so the callback and later recharges
					// can read them. A missing field throws partway through and leaves the earlier
					// values saved.
					loginCallback.qihooSdk.saveToken(loginCallback.qihooSdk.context, dataJson.getString("refresh_token"));
					UserPrefs.saveUid(loginCallback.qihooSdk.context, dataJson.getInt("uid"));
					UserPrefs.savePassport(loginCallback.qihooSdk.context, dataJson.getString("passport"));
					UserPrefs.saveSessionId(loginCallback.qihooSdk.context, dataJson.getString("sessionid"));

					UserData userdata = new UserData(json.getString("data"));
					loginCallback.qihooSdk.loginCallBack.loginSuccess(userdata);
				} else {
					String msgStr = json.getString("msg");
					loginCallback.qihooSdk.loginCallBack.loginFaile(msgStr);
				}
			} catch (Exception e) {
				loginCallback.qihooSdk.loginCallBack.loginFaile("登录失败，请稍后重试");
			}
			break;
		case -1:
			loginCallback.qihooSdk.loginCallBack.loginFaile("网络错误，请稍后重试");
			break;
		default:
			loginCallback.qihooSdk.loginCallBack.loginFaile("登录失败，请稍后重试");
			break;
		}

	}
}
