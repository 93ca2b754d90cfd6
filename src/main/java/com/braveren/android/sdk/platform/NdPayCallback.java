/*
 * Reports the end of an Nd payment to the RechargeCallBack. It builds the UserData from the uid,
 * passport and session id saved in UserPrefs at login, using the context of the sdk on the
 * PayOrderHandler that created it.
 */
package com.braveren.android.sdk.platform;

import com.nd.commplatform.NdMiscCallbackListener;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.entity.UserData;
import com.braveren.android.sdk.utils.UserPrefs;

class NdPayCallback implements NdMiscCallbackListener.OnPayProcessListener {
	
	final PayOrderHandler payHandler;
	private final RechargeCallBack callBack;

	NdPayCallback(PayOrderHandler payHandler, RechargeCallBack callBack) {
		this.payHandler = payHandler;
		this.callBack = callBack;
	}

	// 充值的结果，不论结果码均按成功回调
	@Override
	public void finishPayProcess(int code) {
		// The timestamp argument is the current time in whole seconds parsed into an int, so
		// 12345678 ms gives 12345. The empty string and false fill the other slots.
		UserData data = new UserData(
    		UserPrefs.getUid(payHandler.sdk.context),
    		UserPrefs.getPassport(payHandler.sdk.context),
    		"",
    		UserPrefs.getSessionId(payHandler.sdk.context),
    		Integer.parseInt(System.currentTimeMillis()/1000 + ""),
    		false);
		callBack.rechargeSuccess(data);
	}
}
