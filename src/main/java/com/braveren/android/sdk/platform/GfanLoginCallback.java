/*
 * Receives the Gfan user-center login result for a login started by GfanSdkInterface.login. On
 * success it posts the user's uid and token, with the common parameters, to the server's verify
 * URL, and a LoginVerifyHandler handles the reply. Any error code becomes a login failure with one
 * fixed message.
 */
package com.braveren.android.sdk.platform;

import android.app.Activity;

import com.mappn.sdk.uc.GfanUCCallback;
import com.mappn.sdk.uc.User;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.net.HttpClient;
import com.braveren.android.sdk.net.RequestParams;
import com.braveren.android.sdk.utils.ParamBuilder;

class GfanLoginCallback implements GfanUCCallback {
	final GfanSdkInterface owner;
	private final Activity activity;
	private final LoginCallBack callback;

	GfanLoginCallback(GfanSdkInterface paramGfanSdkInterface,
			Activity paramActivity, LoginCallBack paramLoginCallBack) {
		this.owner = paramGfanSdkInterface;
		this.activity = paramActivity;
		this.callback = paramLoginCallBack;
	}

	public void onError(int errorCode) {
		// errorCode is not read, so every error gives the same message.
		callback.loginFaile("当前无登陆用户");
	}

	public void onSuccess(User user, int i) {
		RequestParams localRequestParams = new RequestParams();
		localRequestParams = ParamBuilder.addCommonParams(this.activity, localRequestParams);
		// The uid is turned into a decimal string before it is added to the request.
		localRequestParams.put("uid", new StringBuilder(String.valueOf(user.getUid()))
				.toString());
		localRequestParams.put("token", user.getToken());

		HttpClient.request("https://sy.api.partner.example/sdk/partner/verify.php",
				localRequestParams, new LoginVerifyHandler(this, callback));
	}

}
