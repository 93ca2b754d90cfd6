/*
 * Passes the Xiaomi payment result code to manager.rechargeHandler, reached through the parent
 * PayHandler. The code goes in what, and the caller's RechargeCallBack goes in obj.
 */
package com.braveren.android.sdk.platform;

import android.os.Message;

import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;

class PayProcessListener implements OnPayProcessListener {
	final PayHandler parent;
	private final RechargeCallBack callback;
	PayProcessListener(PayHandler parent, RechargeCallBack callback) {
		this.parent = parent;
		this.callback = callback;
	}
	@Override
	public void finishPayProcess(int code) {
		Message message = new Message();
		message.what = code;
		// RechargeHandler casts obj back to RechargeCallBack, so this must stay a RechargeCallBack
		// or null.
		message.obj = callback;
		parent.manager.rechargeHandler.sendMessage(message);
	}
}
