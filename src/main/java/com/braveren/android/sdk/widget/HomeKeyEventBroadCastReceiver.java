package com.braveren.android.sdk.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braveren.android.sdk.activity.ActivityStack;

/**
 * 按下 Home 键时关闭 SDK 的界面
 */
public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the home-key reason closes the screens. The constant comes first, so a missing
		// extra is simply ignored.
		if ("homekey".equals(intent.getStringExtra("reason"))) {
			ActivityStack.getInstance().finishAll();
		}
	}
}
