/*
 * Starts the FGwan login with an FGwanLoginListener that carries the activity and the login
 * callback. FGwanSdk.login posts it to the main looper, and fgwan must already have been built by
 * init.
 */
package com.braveren.android.sdk.platform;

import android.app.Activity;

import com.braveren.android.sdk.apinterface.LoginCallBack;

class FGwanLoginRunnable implements Runnable{

	final FGwanSdk fgwanSdk;
	private final Activity activity;
	private final LoginCallBack loginCallBack;
	
	FGwanLoginRunnable(FGwanSdk fgwanSdk, Activity activity, LoginCallBack loginCallBack){
		this.fgwanSdk = fgwanSdk;
		this.activity = activity;
		this.loginCallBack = loginCallBack;
	}
	
	@Override
	public void run() {
		fgwanSdk.fgwan.login(new FGwanLoginListener(this, activity, loginCallBack));
	}

}
