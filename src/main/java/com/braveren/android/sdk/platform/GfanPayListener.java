/*
 * Reports the GfanPay outcome for an order started by GfanPayHandler. An error becomes a generic
 * recharge failure. Success sends a UserData rebuilt from the uid, passport and session id that
 * LoginVerifyHandler stored in UserPrefs, plus the current time in whole seconds.
 */
package com.braveren.android.sdk.platform;

import com.mappn.sdk.pay.GfanPayCallback;
import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.User;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.entity.UserData;
import com.braveren.android.sdk.utils.UserPrefs;

class GfanPayListener implements GfanPayCallback {
	private final RechargeCallBack callback;
	final GfanPayHandler owner;

	GfanPayListener(GfanPayHandler paramGfanPayHandler,
			RechargeCallBack paramRechargeCallBack) {
		this.owner = paramGfanPayHandler;
		this.callback = paramRechargeCallBack;
	}

	public void onError(User paramUser) {
		callback.rechargeFaile("支付失败，请稍后重试");		
	}

	public void onSuccess(User paramUser, Order paramOrder) {
		// The context is reached through the handler's owning GfanSdkInterface. The User and Order
		// arguments are not read.
		UserData localUserData = new UserData(Integer.valueOf(UserPrefs
				.getUid(this.owner.owner.context)),
				UserPrefs.getPassport(this.owner.owner.context), "",
				UserPrefs.getSessionId(this.owner.owner.context),
				Integer.valueOf(Integer.parseInt("" + System.currentTimeMillis()
						/ 1000L)), Boolean.valueOf(false));
		this.callback.rechargeSuccess(localUserData);
	}
}
