/*
 * Handles the button on the dialog for orders both paid and delivered. It reports success with the
 * current user to the activity's recharge callback, if one is set, and then finishes the activity.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

import com.braveren.android.sdk.model.UserInfo;
import com.braveren.android.sdk.util.AccountHelper;

class PaymentSuccessListener implements DialogInterface.OnClickListener {
	final PaymentResultCallback owner;

	PaymentSuccessListener(PaymentResultCallback paramPaymentResultCallback) {
		this.owner = paramPaymentResultCallback;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		if (this.owner.activity.rechargeCallBack != null) {
			UserInfo localUserInfo = _37WanPayManager.getInstance()
					.getUserData();
			// Uses the user from AccountHelper when the manager holds no user data.
			if (localUserInfo == null)
				localUserInfo = AccountHelper.getCurrentUser();
			this.owner.activity.rechargeCallBack.rechargeSuccess(localUserInfo);
		}
		this.owner.activity.finish();
	}
}
