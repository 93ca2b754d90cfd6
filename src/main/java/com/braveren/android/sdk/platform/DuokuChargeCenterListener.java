/*
 * Turns the Duoku charge-center exit callback into a success report for the game's
 * RechargeCallBack. The reported UserData is built from the uid, passport and session id that
 * UserPrefs holds for the context reached through the owning DuokuRechargeHandler and its
 * DuokuSdkInterface.
 */
package com.braveren.android.sdk.platform;

import com.duoku.platform.DkProCallbackListener;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.entity.UserData;
import com.braveren.android.sdk.utils.UserPrefs;

class DuokuChargeCenterListener implements DkProCallbackListener.OnExitChargeCenterListener {

	final DuokuRechargeHandler owner;
	private final RechargeCallBack callback;

	DuokuChargeCenterListener(DuokuRechargeHandler paramDuokuRechargeHandler,
			RechargeCallBack paramRechargeCallBack) {
		this.owner = paramDuokuRechargeHandler;
		this.callback = paramRechargeCallBack;
	}

	/**
	 * Neither argument is read, so every call reports success.
	 */
	public void doOrderCheck(boolean paramBoolean, String paramString) {
		// The seconds value comes from long division, so 5,500 ms gives 5. It then goes through a
		// string and is parsed back into an Integer.
		UserData localUserData = new UserData(Integer.valueOf(UserPrefs
				.getUid(this.owner.owner.context)),
				UserPrefs.getPassport(this.owner.owner.context), "",
				UserPrefs.getSessionId(this.owner.owner.context),
				Integer.valueOf(Integer.parseInt("" + System.currentTimeMillis()
						/ 1000L)), Boolean.valueOf(false));
		this.callback.rechargeSuccess(localUserData);
	}
}
