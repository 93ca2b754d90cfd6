/*
 * Attaches a pre-built WebView to the screen after its first page loads and keeps navigation
 * within the same host inside it. On the first onPageFinished it puts the WebView in the layout
 * and the ScrollView on the activity's decor view. Links to any other host are handed to an
 * outside app.
 */
package com.braveren.android.sdk.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;

class WebPageClient extends WebViewClient {
	private final WebView webView;
	private final LinearLayout layout;
	private final Activity activity;
	private final ScrollView scrollView;
	/**
	 * Stays true until the first finished page attaches the views.
	 */
	boolean attachPending = true;

	WebPageClient(WebView webView, LinearLayout layout, Activity activity, ScrollView scrollView) {
		this.webView = webView;
		this.layout = layout;
		this.activity = activity;
		this.scrollView = scrollView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		webView.requestFocus();
		super.onPageFinished(view, url);
		Logger.debug("onPageFinished", url);

		// A view can have only one parent, so adding these views a second time would throw; the
		// flag keeps this to the first finished page.
		if(attachPending) {
			webView.requestFocus();
			layout.addView(webView);
			((ViewGroup) activity.getWindow().getDecorView()).addView(scrollView);
			attachPending = false;
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.debug("shouldOverrideUrlLoading", url);
		String current = view.getUrl();
		// A null current URL, or a link to the same host ignoring case, lets the WebView load the
		// link itself. Any other link goes out through ACTION_VIEW; if no app can open it, the
		// link is only logged but still blocked here.
		if (current == null || isSameHost(current, url)) {
			return false;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.debug("shouldOverrideUrlLoading", "no activity for " + url);
		}
		return true;
	}

	/**
	 * Returns false when the first URL has no host, so a host-less current page sends every link
	 * out.
	 */
	private static boolean isSameHost(String first, String second) {
		String firstHost = Uri.parse(first).getHost();
		String secondHost = second == null ? null : Uri.parse(second).getHost();
		return firstHost != null && firstHost.equalsIgnoreCase(secondHost);
	}
}
