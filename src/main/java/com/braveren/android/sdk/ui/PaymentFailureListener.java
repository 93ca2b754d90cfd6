/*
 * Handles the button on the dialog for orders neither paid nor delivered. It reports a fixed
 * failure message to the activity's recharge callback, if any, and then finishes the activity.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class PaymentFailureListener implements DialogInterface.OnClickListener {
	final PaymentResultCallback owner;

	PaymentFailureListener(PaymentResultCallback paramPaymentResultCallback) {
		this.owner = paramPaymentResultCallback;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		if (this.owner.activity.rechargeCallBack != null)
			this.owner.activity.rechargeCallBack
					.rechargeFaile("对不起，支付失败，请重新支付！");
		this.owner.activity.finish();
	}
}
