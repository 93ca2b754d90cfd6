package com.braveren.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkProCallbackListener;
import com.braveren.android.sdk.net.HttpClient;
import com.braveren.android.sdk.net.RequestParams;
import com.braveren.android.sdk.platform.DuokuSdkInterface;
import com.braveren.android.sdk.platform.PartnerVerifyHandler;
import com.braveren.android.sdk.utils.ParamBuilder;

/**
 * 多酷登录页：用 appid、appkey、landScape 初始化渠道并登录，到服务器校验（verify.php）后把结果交给
 * DuokuSdkInterface.loginCallback。
 */
public class DkActivity extends Activity implements DkProCallbackListener.OnLoginProcessListener {

	/**
	 * DuokuSdkInterface.loginCallback must be set before this activity starts, since both the
	 * failure and the verify paths call it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Landscape only when the landScape extra is exactly 1; a missing extra counts as 0.
		DkPlatform.getInstance().dkInit(this, intent.getStringExtra("appid"),
				intent.getStringExtra("appkey"), intent.getIntExtra("landScape", 0) == 1);
		DkPlatform.getInstance().dkLogin(this, this);
	}

	// 渠道登录结果，成功后到服务器校验
	public void onLoginProcess(int code) {
		// Any nonzero code is a failure; no verify request is sent and the activity closes.
		if (code != 0) {
			DuokuSdkInterface.loginCallback.loginFaile("登录失败，错误代码：" + code);
			finish();
			return;
		}
		// Common parameters go in first, then the channel uid and session id for the server to
		// check.
		RequestParams params = ParamBuilder.addCommonParams(this, new RequestParams());
		params.put("uid", DkPlatform.getInstance().dkGetLoginUid());
		params.put("session", DkPlatform.getInstance().dkGetSessionId());
		HttpClient.request("https://sy.api.partner.example/sdk/partner/verify.php", params,
				new PartnerVerifyHandler(this, DuokuSdkInterface.loginCallback) {
					@Override
					public void dispatchMessage(Message msg) {
						// The base handler runs first and the activity closes afterwards, whatever
						// the verify result.
						super.dispatchMessage(msg);
						finish();
					}
				});
	}
}
