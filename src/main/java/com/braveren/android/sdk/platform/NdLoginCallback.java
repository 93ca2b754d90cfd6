/*
 * Handles the end of the Nd platform login. On result 0 it sends the platform session id, login
 * uin, token and nickname with the common params to the verify endpoint, and
 * NdLoginResponseHandler turns the reply into the login result. Any other result is reported as a
 * failure straight away.
 */
package com.braveren.android.sdk.platform;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.net.HttpClient;
import com.braveren.android.sdk.net.RequestParams;
import com.braveren.android.sdk.utils.ParamBuilder;

class NdLoginCallback implements NdMiscCallbackListener.OnLoginProcessListener {
	
	final NdInitCallback initListener;
	private final LoginCallBack callBack;

	NdLoginCallback(NdInitCallback initListener, LoginCallBack callBack) {
		this.initListener = initListener;
		this.callBack = callBack;
	}

	@Override
	public void finishLoginProcess(int resultCode) {
		String text = "";
		if (resultCode == 0) {
			NdCommplatform ndcp = NdCommplatform.getInstance();
			RequestParams params = new RequestParams();
			// The context comes from the NdSdk held by the NdInitCallback that started this login.
			params = ParamBuilder.addCommonParams(initListener.sdk.context, params);
			params.put("SessionId", ndcp.getSessionId());
			params.put("Uin", ndcp.getLoginUin());
			// The token is sent as its toString() text.
			params.put("Token", ndcp.getToken().toString());
			params.put("NickName", ndcp.getLoginNickName());
			HttpClient.request("http://api.sdk.example/sdk/partner/verify.php", params, new NdLoginResponseHandler(this, callBack));
		} else {
			// -12 is reported as a cancelled login. Any other non-zero code is appended to the
			// failure text, so -5 gives a message ending in "-5".
			if (resultCode == -12) {
				text = "取消登录";
				callBack.loginFaile(text);
			} else {
				text = "登录失败，错误代码：" + resultCode;
				callBack.loginFaile(text);
			}
		}
	}
}
