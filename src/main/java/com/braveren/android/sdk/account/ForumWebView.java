package com.braveren.android.sdk.account;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.braveren.android.sdk.ui.JSplugin;
import com.braveren.android.sdk.widget.ChromeClientWrapper;
import com.braveren.android.sdk.widget.WebClientWrapper;

/**
 * 论坛页面：登录的账号和token随地址带给论坛
 */
public class ForumWebView extends LinearLayout {

	private WebView webView;

	public ForumWebView(Activity activity, String passport, String token, String dsid, String deviceNo,
			String partner, String pext, String referer, Integer gameId) {
		super(activity);
		webView = new WebView(activity);
		// JavaScript must be on for the page to call the object registered below as androidJSPlug.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JSplugin(), "androidJSPlug");
		webView.setWebChromeClient(new ChromeClientWrapper(activity, new WebChromeClient()));
		webView.setWebViewClient(new WebClientWrapper(activity));
		// appendQueryParameter percent-encodes each value; a null gameId is sent as an empty
		// parameter.
		webView.loadUrl(Uri.parse("https://m.game-sdk.example/bbs/index.html").buildUpon()
				.appendQueryParameter("passport", passport)
				.appendQueryParameter("token", token)
				.appendQueryParameter("dsid", dsid)
				.appendQueryParameter("deviceno", deviceNo)
				.appendQueryParameter("partner", partner)
				.appendQueryParameter("pext", pext)
				.appendQueryParameter("referer", referer)
				.appendQueryParameter("gameid", gameId == null ? "" : String.valueOf(gameId))
				.build().toString());
		// The WebView fills the whole layout.
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * 网页能后退时后退并返回true；否则返回false，由调用者处理
	 */
	public boolean goBack() {
		// Returning false leaves the back action to the caller.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}
}
