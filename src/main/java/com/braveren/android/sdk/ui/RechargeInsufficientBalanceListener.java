/*
 * Sends the user to the person center wallet when they accept the insufficient-balance dialog that
 * RechargeClickListener shows for payType 9.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class RechargeInsufficientBalanceListener implements DialogInterface.OnClickListener {
	final RechargeClickListener owner;

	RechargeInsufficientBalanceListener(RechargeClickListener paramRechargeClickListener) {
		this.owner = paramRechargeClickListener;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.owner.activity.goToPersonWallet();
	}
}
