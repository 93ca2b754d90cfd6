package com.braveren.android.sdk.platform;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fgwansdk.ResultListener;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.entity.UserData;
import com.braveren.android.sdk.net.HttpClient;
import com.braveren.android.sdk.net.RequestParams;
import com.braveren.android.sdk.utils.ParamBuilder;
import com.braveren.android.sdk.utils.UserPrefs;

import org.json.JSONObject;

/**
 * Holds the game login callback and the activity for the FGwan login result; the FGwan account is
 * checked with the server (verify.php), and this Handler turns the reply into loginSuccess.
 */
class FGwanLoginListener extends Handler implements ResultListener{

	final FGwanLoginRunnable loginRunnable;
	private final Activity activity;
	private final LoginCallBack loginCallBack;

	FGwanLoginListener(FGwanLoginRunnable loginRunnable, Activity activity, LoginCallBack loginCallBack){
		this.loginRunnable = loginRunnable;
		this.activity = activity;
		this.loginCallBack = loginCallBack;
	}

	// 登录成功，到服务器校验
	@Override
	public void onSuccess(Bundle bundle) {
		RequestParams params = ParamBuilder.addCommonParams(activity, new RequestParams());
		params.put("uid", bundle.getString("uid"));
		params.put("session", bundle.getString("token"));
		HttpClient.request("https://api.game-sdk.example/sdk/partner/verify.php", params, this);
	}

	@Override
	public void onFailure(int code, String msg) {
		loginCallBack.loginFaile(msg);
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 1:
			try {
				JSONObject json = new JSONObject(msg.obj.toString());
				if (json.getInt("code") == 1) {
					JSONObject data = json.getJSONObject("data");
					UserPrefs.saveUid(activity, data.getInt("uid"));
					UserPrefs.savePassport(activity, data.getString("passport"));
					UserPrefs.saveSessionId(activity, data.getString("sessionid"));
					loginCallBack.loginSuccess(new UserData(json.getString("data")));
				} else {
					loginCallBack.loginFaile(json.getString("msg"));
				}
			} catch (Exception e) {
				loginCallBack.loginFaile("登录失败，请稍后重试");
			}
			break;
		case -1:
			loginCallBack.loginFaile("网络错误，请稍后重试");
			break;
		default:
			loginCallBack.loginFaile("登录失败，请稍后重试");
			break;
		}
	}
}
