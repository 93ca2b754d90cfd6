/*
 * Wraps each login result from the Xiaomi game center SDK in a Message and posts it to the
 * manager's loginHandler. The handler then processes the result on its own thread, not inside the
 * SDK callback.
 */
package com.braveren.android.sdk.platform;

import android.os.Message;

import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * 登录主回调
 *
 */
class LoginProcessListener implements OnLoginProcessListener {
	final XiaomiSdkInterface manager;
	LoginProcessListener(XiaomiSdkInterface manager) {
		this.manager = manager;
	}
	
	@Override
	public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
		// The what field carries the SDK result code, which LoginResultHandler switches on; 0
		// means success.
		Message message = new Message();
		message.what = code;
		message.obj = miAccountInfo;
		manager.loginHandler.sendMessage(message);
	}
}
