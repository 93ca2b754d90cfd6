/*
 * Continues an Nd login once the platform's init completes. Code 0 opens the platform login with
 * an NdLoginCallback carrying the same LoginCallBack, and code 1 reports a cancelled login.
 */
package com.braveren.android.sdk.platform;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.OnInitCompleteListener;
import com.braveren.android.sdk.apinterface.LoginCallBack;

class NdInitCallback extends OnInitCompleteListener {
	
	final NdSdk sdk;
	private final LoginCallBack callBack;

	NdInitCallback(NdSdk sdk, LoginCallBack callBack) {
		this.sdk = sdk;
		this.callBack = callBack;
	}

	@Override
	protected void onComplete(int code) {
		// Any code other than 0 or 1 falls through the switch, and the callback is never called.
		switch (code) {
		case 0:
			NdCommplatform.getInstance().ndLogin(sdk.context, new NdLoginCallback(this, callBack));
			break;
		case 1:
			callBack.loginFaile("取消登录");
			break;
		}
	}
}
