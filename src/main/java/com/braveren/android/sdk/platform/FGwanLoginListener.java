package com.braveren.android.sdk.platform;

import android.app.Activity;

import com.fgwansdk.ResultListener;
import com.braveren.android.sdk.apinterface.LoginCallBack;

/**
 * Holds the game login callback and the activity for the FGwan login result; only its constructor
 * is shown.
 */
class FGwanLoginListener implements ResultListener{

	final FGwanLoginRunnable loginRunnable;
	private final Activity activity;
	private final LoginCallBack loginCallBack;

	FGwanLoginListener(FGwanLoginRunnable loginRunnable, Activity activity, LoginCallBack loginCallBack){
		this.loginRunnable = loginRunnable;
		this.activity = activity;
		this.loginCallBack = loginCallBack;
	}

}
