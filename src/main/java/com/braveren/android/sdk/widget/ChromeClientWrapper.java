package com.braveren.android.sdk.widget;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 包装一个WebChromeClient：进度交给被包装的client，并显示在Activity的进度上
 */
public class ChromeClientWrapper extends WebChromeClient {

	private final Activity activity;
	private final WebChromeClient client;

	public ChromeClientWrapper(Activity activity, WebChromeClient client) {
		this.activity = activity;
		this.client = client;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		client.onProgressChanged(view, newProgress);
		// WebView reports progress from 0 to 100, while Activity progress runs from 0 to 10000. So
		// 50 becomes 5000.
		activity.setProgress(newProgress * 100);
	}
}
