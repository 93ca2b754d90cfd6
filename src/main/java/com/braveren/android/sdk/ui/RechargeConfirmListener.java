/*
 * Starts payment on the recharge activity when the user accepts the confirmation dialog that
 * RechargeClickListener shows for a valid amount.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class RechargeConfirmListener implements DialogInterface.OnClickListener {
	final RechargeClickListener owner;

	RechargeConfirmListener(RechargeClickListener paramRechargeClickListener) {
		this.owner = paramRechargeClickListener;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.owner.activity.startPayment();
	}
}
