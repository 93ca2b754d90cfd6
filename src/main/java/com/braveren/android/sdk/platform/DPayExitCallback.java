/*
 * Handles the payment SDK's exit event while a login started by DPaySdk.login is still open. If
 * the user did get logged in, it sends the session to the verify endpoint; otherwise it reports a
 * cancelled login. It shares the loginPending and loginFinished flags with DPaySdk and
 * DPayLoginCallback, so only the first of the two callbacks completes a login.
 */
package com.braveren.android.sdk.platform;

import com.bodong.dpaysdk.DPayManager;
import com.bodong.dpaysdk.listener.DPaySDKExitListener;
import com.braveren.android.sdk.net.HttpClient;
import com.braveren.android.sdk.net.RequestParams;
import com.braveren.android.sdk.utils.ParamBuilder;

class DPayExitCallback extends DPaySDKExitListener {
	
	final DPaySdk sdk;

	DPayExitCallback(DPaySdk sdk) {
		this.sdk = sdk;
	}

	@Override
	public void onExit() {
		// This only acts while a login is pending and unfinished. During a recharge loginPending
		// is false, so an exit there reports nothing.
		if (sdk.loginPending && !sdk.loginFinished && DPayManager.isUserLoggedIn()) {
			// The flag is set before the request is sent, so a later onLogin sees the login as
			// finished and sends no second verify request.
			sdk.loginFinished = true;
			RequestParams params = new RequestParams();
			params = ParamBuilder.addCommonParams(sdk.context, params);
			params.put("Uin", DPayManager.getUserId() + "");
			params.put("SessionId", DPayManager.getSessionId());
			params.put("UserName", DPayManager.getUserName());
			HttpClient.request("http://api.sdk.example/sdk/partner/verify.php", params, new DPayExitResponseHandler(this));
		} else if (sdk.loginPending && !sdk.loginFinished) {
			sdk.loginCallBack.loginFaile("取消登录");
			sdk.loginFinished = true;
		}
	}
}
