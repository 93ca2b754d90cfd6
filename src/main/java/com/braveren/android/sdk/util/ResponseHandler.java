/*
 * Handler that turns NetRequestTask messages into callbacks on its Looper thread: what 2 with a
 * result calls onSuccess, while a null result or any other what calls onFailure with a message; a
 * null callback drops it.
 */
package com.braveren.android.sdk.util;

import android.os.Handler;
import android.os.Message;

class ResponseHandler extends Handler {

	private ResponseCallback callback;

	public ResponseHandler(ResponseCallback callback) {
		this.callback = callback;
	}

	/**
	 * what 为 2 表示请求已执行，1 表示网络不可用或请求异常。
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 2) {
			if (msg.obj == null) {
				if (callback != null) {
					callback.onFailure("请求出错或网络不佳");
				}
			} else {
				if (callback != null) {
					callback.onSuccess(msg.obj);
				}
			}
		} else if (msg.what == 1) {
			if (callback != null) {
				callback.onFailure("当前网络不可用，请先连接Internet！");
			}
		} else {
			if (callback != null) {
				callback.onFailure("当前网络不可用，请先连接Internet！");
			}
		}
	}
}
