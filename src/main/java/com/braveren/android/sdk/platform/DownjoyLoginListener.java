/*
 * Adapts Downjoy login callbacks to the game's LoginCallBack. Both error callbacks report
 * loginFaile with a prefixed text. A successful login sends the Downjoy mid and token, with the
 * common params, to verify.php, and LoginResponseHandler turns the reply into the final result.
 */
package com.braveren.android.sdk.platform;

import android.os.Bundle;

import com.downjoy.CallbackListener;
import com.downjoy.DownjoyError;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.net.HttpClient;
import com.braveren.android.sdk.net.RequestParams;
import com.braveren.android.sdk.utils.ParamBuilder;

class DownjoyLoginListener extends CallbackListener {

	private final LoginCallBack loginCallBack;
	/**
	 * Package-visible; onLoginSuccess reads its context to build the common request params.
	 */
	final DownjoySdk downjoySdk;
	
	DownjoyLoginListener(DownjoySdk downjoySdk, LoginCallBack loginCallBack) {
		super();
		this.downjoySdk = downjoySdk;
		this.loginCallBack = loginCallBack;
	}

	@Override
	public void onError(Error error) {
		String errorMsg = error.getMessage();
		loginCallBack.loginFaile("onError:"+errorMsg);

	}

	/**
	 * 登录失败：回传错误码和错误信息
	 */
	@Override
	public void onLoginError(DownjoyError downjoyError) {
		int mErrorCode = downjoyError.getMErrorCode();
		String mErrorMessage = downjoyError.getMErrorMessage();
		// For example, code 7 with message x gives onLoginError:7|x.
		loginCallBack.loginFaile("onLoginError:"+mErrorCode+"|"+mErrorMessage);
	}

	/**
	 * 登录成功,取出 dj_mid 和 dj_token 到服务器校验
	 */
	@Override
	public void onLoginSuccess(Bundle params) {

		String mid = params.getString("dj_mid");
		String token = params.getString("dj_token");
		RequestParams params2 = new RequestParams();
		// addCommonParams returns the object to use, so its result is reassigned before mid and
		// token are added.
		params2 = ParamBuilder.addCommonParams(downjoySdk.context,
				params2);
		params2.put("mid", mid);
		params2.put("token", token);
		LoginResponseHandler loginHandler = new LoginResponseHandler(this, loginCallBack);
		HttpClient.request("https://api.game-sdk.example/sdk/partner/verify.php", params2, loginHandler);
	}
}
