package com.braveren.android.sdk.pay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.app.AlipayApp;

/**
 * 把服务端生成的订单信息交给支付宝客户端支付。
 * 结果以 Message(what, "resultStatus={..};memo={..};result={..}") 发回给 handler。
 */
public class OrderRequest {

	/**
	 * Returns false without starting a thread when orderInfo or handler is null. true only means
	 * the thread started, not that payment succeeded.
	 */
	public boolean pay(final String orderInfo, final Handler handler,
			final int what, Activity activity) {
		if (orderInfo == null || handler == null) {
			return false;
		}
		// 支付宝客户端的支付调用会阻塞，放在子线程里执行
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = AlipayApp.pay(orderInfo);
				// The result reaches the handler's looper, not the calling thread.
				handler.sendMessage(handler.obtainMessage(what, result));
			}
		}).start();
		return true;
	}
}
