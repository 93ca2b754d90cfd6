/*
 * Receives the result of the Qihoo login activity. A null result means the user cancelled. An auth
 * code from parseAuthCode is sent with the common params to verify.php for QihooVerifyHandler, and
 * anything else fails the login.
 */
package com.braveren.android.sdk.platform;

import com.qihoopay.sdk.protocols.IDispatcherCallback;
import com.braveren.android.sdk.net.HttpClient;
import com.braveren.android.sdk.net.RequestParams;
import com.braveren.android.sdk.utils.ParamBuilder;

class QihooLoginCallback implements IDispatcherCallback {
	final QihooSdk qihooSdk;

	QihooLoginCallback(QihooSdk qihooSdk) {
		super();
		this.qihooSdk = qihooSdk;
	}

	/**
	 * 有code即为登录流程加载成功
	 */
	@Override
	public void onFinished(String jsonRes) {

		if (jsonRes == null) {
			// Checked only here; the other failure paths assume login has already set
			// loginCallBack.
			if (qihooSdk.loginCallBack != null) 
				qihooSdk.loginCallBack.loginFaile("Cancel login");
		} else {
			String authorizationCode = qihooSdk.parseAuthCode(jsonRes);
			// 当获取到authorizationCode时，表示登录流程走通了
			if (authorizationCode != null && !"".equals(authorizationCode)) {
				// 验证code值
				RequestParams params = new RequestParams();
				RequestParams params2 = ParamBuilder.addCommonParams(qihooSdk.context, params);
				params2.put("code", authorizationCode);
				// QihooVerifyHandler receives this callback and reaches the SDK through its
				// qihooSdk field.
				HttpClient.request("https://api.game-sdk.example/sdk/partner/verify.php", params2, new QihooVerifyHandler(this));
			} else {
				qihooSdk.loginCallBack.loginFaile("登录失败，请稍后再试");
			}
		}
	}
}
