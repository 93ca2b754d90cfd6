/*
 * Handles the payment SDK's login event. For a logged-in user it sends the user id, session id and
 * name with the common params to the verify endpoint, and DPayLoginResponseHandler turns the reply
 * into the login result; otherwise the login is reported as failed.
 */
package com.braveren.android.sdk.platform;

import com.bodong.dpaysdk.DPayManager;
import com.bodong.dpaysdk.listener.DPayLoginListener;
import com.braveren.android.sdk.net.HttpClient;
import com.braveren.android.sdk.net.RequestParams;
import com.braveren.android.sdk.utils.ParamBuilder;

class DPayLoginCallback extends DPayLoginListener {
	
	final DPaySdk sdk;

	DPayLoginCallback(DPaySdk sdk) {
		this.sdk = sdk;
	}

	@Override
	public void onLogin() {
		// Unlike the exit path, this does not check loginPending. loginFinished alone keeps it
		// from acting after DPayExitCallback or an earlier onLogin has finished the login.
		if (sdk.loginFinished == false && DPayManager.isUserLoggedIn()) {
			sdk.loginFinished = true;
			RequestParams params = new RequestParams();
			params = ParamBuilder.addCommonParams(sdk.context, params);
			// The user id becomes a string by concatenation, e.g. 1024 becomes "1024".
			params.put("Uin", DPayManager.getUserId() + "");
			params.put("SessionId", DPayManager.getSessionId());
			params.put("UserName", DPayManager.getUserName());
			HttpClient.request("http://api.sdk.example/sdk/partner/verify.php", params, new DPayLoginResponseHandler(this));
		} else if (sdk.loginFinished == false) {
			sdk.loginCallBack.loginFaile("登录失败，请稍后重试");
			sdk.loginFinished = true;
		}
	}
}
