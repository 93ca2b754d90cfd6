/*
 * Does the same failure handling for RechargeByQuotaActivity: it reports the fixed failure message
 * when a callback exists, then finishes the activity either way.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class RechargeDialogFailListener implements DialogInterface.OnClickListener {
    final RechargeByQuotaActivity activity;

    RechargeDialogFailListener(RechargeByQuotaActivity activity) {
        this.activity = activity;
    }


    public void onClick(DialogInterface dialog, int which) {
        if (this.activity.rechargeCallBack != null) {
            this.activity.rechargeCallBack.rechargeFaile("对不起，支付失败，请重新支付！");
        }
        activity.finish();
    }
}
