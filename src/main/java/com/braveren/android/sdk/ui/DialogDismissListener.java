/*
 * Closes the quota recharge activity's explainDialog on click; that field must already hold a
 * dialog or this throws.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final RechargeByQuotaActivity activity;

	DialogDismissListener(RechargeByQuotaActivity paramRechargeActivity) {
		this.activity = paramRechargeActivity;
	}

	@Override
	public void onClick(View paramView) {
		this.activity.explainDialog.dismiss();
	}
}
