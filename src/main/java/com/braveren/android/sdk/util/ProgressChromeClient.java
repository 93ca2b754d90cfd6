/*
 * Dismisses the given progress dialog, if it is showing, once a page reports 100 percent loading
 * progress, then defers to the default handling. A null dialog is allowed.
 */
package com.braveren.android.sdk.util;

import android.app.ProgressDialog;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
	private final ProgressDialog dialog;

	ProgressChromeClient(ProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		if (progress == 100) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			Log.i(this.getClass().getName(), "加载页面完成");
		}
		super.onProgressChanged(view, progress);
	}
}
