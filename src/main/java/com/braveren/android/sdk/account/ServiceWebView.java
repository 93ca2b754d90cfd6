/*
 * Layout holding a full-size WebView that opens a service page whose query string carries account
 * and device parameters. The constructor builds the URL, starts loading it, enables JavaScript,
 * exposes a JSplugin object to page scripts as androidJSPlug and installs wrapped chrome and web
 * clients. handleBack lets the host send the back key into the page's own history first.
 */
package com.braveren.android.sdk.account;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.braveren.android.sdk.ui.JSplugin;
import com.braveren.android.sdk.widget.ChromeClientWrapper;
import com.braveren.android.sdk.widget.WebClientWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ServiceWebView extends LinearLayout {
	
	private Activity activity;
	private WebView webView;
	
	private String passport = "";
	private Integer uid;
	private String dsid;
	private String deviceNo;
	private String partner;
	private String pext;
	private String referer;
	private Integer gameId;
	
	public ServiceWebView(Activity activity, String passport, Integer uid, String dsid, String deviceNo,
			String partner, String pext, String referer, Integer gameId) {
		super(activity);
		this.activity = activity;
		this.passport = passport;
		this.uid = uid;
		this.dsid = dsid;
		this.deviceNo = deviceNo;
		this.partner = partner;
		this.pext = pext;
		this.referer = referer;
		this.gameId = gameId;
		webView = new WebView(activity);
		webView.loadUrl(buildUrl());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JSplugin(), "androidJSPlug");
		webView.setWebChromeClient(new ChromeClientWrapper(activity, new WebChromeClient()));
		webView.setWebViewClient(new WebClientWrapper(activity));
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	/**
	 * Appends the query in a fixed order: passport, uid, dsid, deviceno, partner, pext, referer,
	 * gameid. Each value is encoded as UTF-8 form data, so a space becomes + and & becomes %26.
	 */
	private String buildUrl() {
		StringBuilder url = new StringBuilder();
		try {
			url.append("https://www.sdk-portal.example/perCenter/service.html");
			url.append("?");
			
			url.append("passport=" + URLEncoder.encode(passport, "UTF-8"));
			url.append("&");
			
			// A null uid becomes an empty value, giving "uid=&" instead of dropping the key.
			if(null == uid) {
				url.append("uid=" + URLEncoder.encode("", "UTF-8"));
			}else {
				url.append("uid=" + URLEncoder.encode(String.valueOf(uid), "UTF-8"));
			}
			url.append("&");
			
			url.append("dsid=" + URLEncoder.encode(dsid, "UTF-8"));
			url.append("&");
			
			url.append("deviceno=" + URLEncoder.encode(deviceNo, "UTF-8"));
			url.append("&");
			
			url.append("partner=" + URLEncoder.encode(partner, "UTF-8"));
			url.append("&");
			
			url.append("pext=" + URLEncoder.encode(pext, "UTF-8"));
			url.append("&");
			
			url.append("referer=" + URLEncoder.encode(referer, "UTF-8"));
			url.append("&");
			
			// gameId is handled the same way; as the last parameter it gets no trailing ampersand.
			if(null == gameId){
				url.append("gameid=" + URLEncoder.encode("", "UTF-8"));
			}else {
				url.append("gameid=" + URLEncoder.encode(String.valueOf(gameId), "UTF-8"));
			}
			
		}catch(UnsupportedEncodingException e) {
			// Java always supports UTF-8, so this branch is not expected to run.
			e.printStackTrace();
		}
		
		return url.toString();
	}
	
	/**
	 * Returns true after stepping back within the page history; false means the WebView had
	 * nothing to go back to and the caller should handle the back key.
	 */
	public boolean handleBack() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return false;
		}
	}
	
}
