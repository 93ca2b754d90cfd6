package com.braveren.android.sdk.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.entity.UserData;
import com.braveren.android.sdk.utils.UserPrefs;

import org.json.JSONObject;

/**
 * 服务器校验（verify.php）的回复：code 为 1 时保存账号并回调 loginSuccess，否则 loginFaile。
 * Serves the adapters whose channel sign-in has no verify handler of its own (SdkImpl, FGwan, Duoku).
 */
public class PartnerVerifyHandler extends Handler {

	private final Context context;
	private final LoginCallBack loginCallBack;

	public PartnerVerifyHandler(Context context, LoginCallBack loginCallBack) {
		this.context = context;
		this.loginCallBack = loginCallBack;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// The base dispatch runs first; this switch then reports the result exactly once per
		// message.
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 1:
			try {
				// obj is read through toString, so both a String and a JSONObject body work.
				JSONObject json = new JSONObject(msg.obj.toString());
				if (json.getInt("code") == 1) {
					JSONObject data = json.getJSONObject("data");
					// The account is stored before loginSuccess, so code reacting to the callback
					// can read it.
					UserPrefs.saveUid(context, data.getInt("uid"));
					UserPrefs.savePassport(context, data.getString("passport"));
					UserPrefs.saveSessionId(context, data.getString("sessionid"));
					loginCallBack.loginSuccess(new UserData(json.getString("data")));
				} else {
					// A missing "msg" throws and falls through to the generic failure text.
					loginCallBack.loginFaile(json.getString("msg"));
				}
			} catch (Exception e) {
				loginCallBack.loginFaile("登录失败，请稍后重试");
			}
			break;
		case -1:
			loginCallBack.loginFaile("网络错误，请稍后重试");
			break;
		// Any code other than 1 or -1 reports the generic failure.
		default:
			loginCallBack.loginFaile("登录失败，请稍后重试");
			break;
		}
	}
}
