/*
 * Reports an FGwan payment outcome. Success builds a UserData from the stored uid, passport and
 * session id, with the current time in seconds; failure passes the SDK's message on.
 */
package com.braveren.android.sdk.platform;

import android.content.Context;
import android.os.Bundle;

import com.fgwansdk.ResultListener;
import com.braveren.android.sdk.entity.UserData;
import com.braveren.android.sdk.utils.UserPrefs;

/**
 * Result listener for fgwan.pay; it hands the result to the game's recharge callback.
 */
class FGwanPayListener implements ResultListener{

	final FGwanPayHandler payHandler;
	
	FGwanPayListener (FGwanPayHandler payHandler){
		this.payHandler = payHandler;
	}

	// 支付成功
	@Override
	public void onSuccess(Bundle bundle) {
		// context is set only by FGwanSdk.login, so a payment made before login finds it null.
		Context context = payHandler.fgwanSdk.context;
		UserData userData = new UserData(UserPrefs.getUid(context), UserPrefs.getPassport(context), "",
				UserPrefs.getSessionId(context), Integer.parseInt(System.currentTimeMillis() / 1000 + ""), false);
		payHandler.fgwanSdk.rechargeCallBack.rechargeSuccess(userData);
	}

	@Override
	public void onFailure(int code, String msg) {
		payHandler.fgwanSdk.rechargeCallBack.rechargeFaile(msg);
	}
}
