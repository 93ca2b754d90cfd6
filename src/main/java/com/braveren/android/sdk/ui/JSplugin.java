package com.braveren.android.sdk.ui;

import android.os.Handler;
import android.webkit.JavascriptInterface;

/**
 * 网页中的脚本以 androidJSPlug 调用的对象：关闭或刷新时移除充值网页
 */
public class JSplugin {

	/**
	 * 网页视图显示中
	 */
	public static boolean flag = false;

	/**
	 * close() and refresh() are called from the WebView's script thread, so they post their work
	 * to this handler.
	 */
	Handler mJSHandler = new RechargeCloseHandler(this);

	public JSplugin() {
		// flag is static and is shared by every instance.
		flag = true;
	}

	@JavascriptInterface
	public void close() {
		mJSHandler.post(new JSPluginCloseTask(this));
	}

	@JavascriptInterface
	public void refresh() {
		mJSHandler.post(new JSPluginRefreshTask(this));
	}
}
