/*
 * Opens PersonActivity from the pay channel selection screen and passes the extra intent_type with
 * the value "intent_payfaq".
 */
package com.braveren.android.sdk.ui;

import android.content.Intent;
import android.view.View;

class SelectPayFaqClickListener implements View.OnClickListener {
    final RechargeSelectActivity activity;

    SelectPayFaqClickListener(RechargeSelectActivity rechargeSelectActivity) {
        this.activity = rechargeSelectActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, PersonActivity.class);
        intent.putExtra("intent_type", "intent_payfaq");
        this.activity.startActivity(intent);
    }
}
