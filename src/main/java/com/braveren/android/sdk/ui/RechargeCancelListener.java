package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class RechargeCancelListener implements DialogInterface.OnClickListener {
	final RechargeClickListener owner;

	RechargeCancelListener(RechargeClickListener paramRechargeClickListener) {
		this.owner = paramRechargeClickListener;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.owner.activity.goToPersonWallet();
	}
}
