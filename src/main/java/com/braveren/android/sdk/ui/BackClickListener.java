/*
 * Sends a click on the recharge screen's back control to the activity's own onBackPressed, so both
 * behave alike.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final RechargeActivity activity;

	BackClickListener(RechargeActivity paramRechargeActivity) {
		this.activity = paramRechargeActivity;
	}

	@Override
	public void onClick(View paramView) {
		this.activity.onBackPressed();
	}
}
