/*
 * Back button of the pay channel selection screen; it calls the activity's onBackPressed, the same
 * as the system back key.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class SelectBackClickListener implements View.OnClickListener {
    final RechargeSelectActivity activity;

    SelectBackClickListener(RechargeSelectActivity rechargeSelectActivity) {
        this.activity = rechargeSelectActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
