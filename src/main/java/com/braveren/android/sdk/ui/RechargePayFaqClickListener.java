/*
 * Opens PersonActivity from the quota recharge screen with one extra, intent_type set to
 * "intent_payfaq", which the target activity can use to decide what it shows.
 */
package com.braveren.android.sdk.ui;

import android.content.Intent;
import android.view.View;

class RechargePayFaqClickListener implements View.OnClickListener {
	final RechargeByQuotaActivity activity;

	RechargePayFaqClickListener(RechargeByQuotaActivity paramRechargeActivity) {
		this.activity = paramRechargeActivity;
	}

	@Override
	public void onClick(View paramView) {
		Intent localIntent = new Intent(this.activity, PersonActivity.class);
		localIntent.putExtra("intent_type", "intent_payfaq");
		this.activity.startActivity(localIntent);
	}
}
