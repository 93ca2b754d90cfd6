/*
 * Main-thread handler that, on any message, removes the float view and passes a success text and
 * the stored updateInfo string to the init callback, if one is registered.
 */
package com.braveren.android.sdk.ui;

import android.os.Handler;
import android.os.Message;

class InitSuccessHandler extends Handler {
	final _37WanPayManager owner;

	InitSuccessHandler(_37WanPayManager _pg){
		owner = _pg;
	}

	@Override
	public void handleMessage(Message message) {
		owner.removeFloatView();
		if (owner.mInitCallBack != null) {
			owner.mInitCallBack.initSuccess("初始化成功！", owner.updateInfo);
		}
	}
}
