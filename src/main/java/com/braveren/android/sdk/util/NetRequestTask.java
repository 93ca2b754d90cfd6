/*
 * Runnable that performs one POST on a pool thread and sends the outcome to a Handler: what 2
 * carries the parsed result, which may be null; what 1 means no network or an exception.
 */
package com.braveren.android.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.braveren.android.sdk.request.ApiRequest;

/**
 * 异步执行网络请求任务
 */
class NetRequestTask implements Runnable {

	private Context context;
	private ApiRequest request;
	private Handler handler;

	public NetRequestTask(Context context, ApiRequest request, Handler handler) {
		this.context = context;
		this.request = request;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message m = Message.obtain();
		try {
			if (RequestUtil.isNetworkAvailable(context)) {
				m.obj = RequestUtil.post(request);
				m.what = 2;
				handler.sendMessage(m);
			} else {
				m.what = 1;
				m.obj = null;
				handler.sendMessage(m);
			}
		} catch (Exception e) {
			m.what = 1;
			handler.sendMessage(m);
		}
	}
}
