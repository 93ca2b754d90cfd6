package com.braveren.android.sdk.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braveren.android.sdk.util.Logger;

/**
 * 网页在当前WebView中打开；tel:、mailto:等非网页链接交给系统
 */
public class WebClientWrapper extends WebViewClient {

	private final Activity activity;

	public WebClientWrapper(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets the WebView load http and https pages itself.
		if (url.startsWith("http:") || url.startsWith("https:")) {
			return false;
		}
		// Other schemes go to any app that can view them. If there is none, the link is only
		// logged.
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			Logger.debug("WebClientWrapper", "no activity for " + url);
		}
		// Returning true stops the WebView from trying to load a non-web scheme itself.
		return true;
	}
}
