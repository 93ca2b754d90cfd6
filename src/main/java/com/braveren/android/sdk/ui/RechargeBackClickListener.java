/*
 * Back button of the recharge-by-amount screen; it behaves like the system back key by calling the
 * activity's onBackPressed.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class RechargeBackClickListener implements View.OnClickListener {
    final RechargeByQuotaActivity activity;

    RechargeBackClickListener(RechargeByQuotaActivity rechargeByQuotaActivity) {
        this.activity = rechargeByQuotaActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
