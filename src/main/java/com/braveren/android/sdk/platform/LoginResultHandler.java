/*
 * Handles login result codes posted by LoginProcessListener. On code 0 it builds a verify request
 * from the account info and sends it through HttpClient, and XiaomiVerifyHandler handles the
 * response. Every other code ends immediately in manager.loginCallback.loginFaile with a fixed
 * message.
 */
package com.braveren.android.sdk.platform;

import android.os.Handler;
import android.os.Message;

import com.braveren.android.sdk.net.HttpClient;
import com.braveren.android.sdk.net.RequestParams;
import com.braveren.android.sdk.utils.ParamBuilder;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

class LoginResultHandler extends Handler {
	final XiaomiSdkInterface manager;
	LoginResultHandler(XiaomiSdkInterface manager) {
		this.manager = manager;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		// Runs the standard Handler dispatch first; the switch below then acts on the code
		// whatever that dispatch did.
		super.dispatchMessage(msg);
		switch (msg.what) {
		//登录成功
		case 0: {
			// Success case: msg.obj must be the MiAccountInfo that LoginProcessListener attached,
			// or this cast fails.
			MiAccountInfo accountInfo = (MiAccountInfo) msg.obj;
			RequestParams params = new RequestParams();
			
			// The params returned by ParamBuilder replace the local instance, so the keys below
			// are added to that returned object.
			params = ParamBuilder.addCommonParams(manager.context, params);
			
			// The numeric uid is turned into a string by concatenating it with an empty string.
			params.put("uid", accountInfo.getUid()+"");
			params.put("session", accountInfo.getSessionId());
			params.put("nikename", accountInfo.getNikename());
			
			//开始请求登录
			HttpClient.request("https://api.gamesdk.example/sdk/partner/verify.php", params, new XiaomiVerifyHandler(this));
			
		} break;
		//错误信息，或取消登录
		case -102: {
			manager.loginCallback.loginFaile("登录失败");
		} break;
		case -18006: {
			manager.loginCallback.loginFaile("登录正在进行中");
		} break;
		case -12: {
			manager.loginCallback.loginFaile("取消登录");
		} break;
		// Any code not listed, positive or negative, gets the same generic failure text as -102.
		default:
			manager.loginCallback.loginFaile("登录失败");
		}
	}
}
