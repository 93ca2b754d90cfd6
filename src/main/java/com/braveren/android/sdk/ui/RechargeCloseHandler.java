package com.braveren.android.sdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.braveren.android.sdk.activity.ActivityStack;

	/**
	 * what == 1 dismantles the WebView overlay on a recharge screen; anything else finishes the
	 * current activity.
	 */
	@SuppressLint({ "HandlerLeak", "HandlerLeak" })
	class RechargeCloseHandler extends Handler {

		RechargeCloseHandler(JSplugin _p) {
			plugin = _p;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Activity activity = ActivityStack.getInstance().top();
				// If the top activity is not a recharge screen, case 1 falls through to default
				// and finishes it.
				if ((RechargeActivity.class.getSimpleName().equals(activity
								.getClass().getSimpleName()) || RechargeByQuotaActivity.class.getSimpleName()
								.equals(activity.getClass().getSimpleName()))) {
					ViewGroup decor = (ViewGroup) activity.getWindow()
							.getDecorView();
					// Assumes the last decor child is a ScrollView > LinearLayout > WebView; any
					// other layout throws ClassCastException.
					int index = decor.getChildCount() - 1;
					ScrollView content = (ScrollView) decor.getChildAt(index);
					LinearLayout layout = (LinearLayout) content.getChildAt(0);
					WebView web = (WebView) layout.getChildAt(0);
					web.clearFormData();
					web.clearHistory();
					web.clearView();
					web.removeAllViewsInLayout();
					while (web.canGoBack()) {
						web.goBack();
					}
					// The overlay is removed only after the WebView state is cleared.
					decor.removeViewAt(index);
					JSplugin.flag = false;
					break;
				}
			default:
				ActivityStack.getInstance().top().finish();
				break;
			}

		}

		final JSplugin plugin;
	}
