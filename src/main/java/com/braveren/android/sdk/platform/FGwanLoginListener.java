package com.braveren.android.sdk.platform;

import android.app.Activity;
import android.os.Bundle;

import com.fgwansdk.ResultListener;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.net.HttpClient;
import com.braveren.android.sdk.net.RequestParams;
import com.braveren.android.sdk.utils.ParamBuilder;

/**
 * Holds the game login callback and the activity for the FGwan login result; the FGwan account is
 * checked with the server (verify.php), whose reply PartnerVerifyHandler turns into loginSuccess.
 */
class FGwanLoginListener implements ResultListener{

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
		HttpClient.request("https://api.game-sdk.example/sdk/partner/verify.php", params, new PartnerVerifyHandler(activity, loginCallBack));
	}

	@Override
	public void onFailure(int code, String msg) {
		loginCallBack.loginFaile(msg);
	}
}
