/*
 * Reports a fixed failure message to the recharge callback of the PaymentResultCallback's
 * activity, if one is set, and then finishes that activity in either case.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

// 支付失败的对话框按的时候
class PayFailDialogListener implements DialogInterface.OnClickListener {
    final PaymentResultCallback paymentResultCallback;

    PayFailDialogListener(PaymentResultCallback p1) {

        this.paymentResultCallback = p1;
    }

    // 当在对话框被点击
    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (this.paymentResultCallback.activity.rechargeCallBack != null) {

            this.paymentResultCallback.activity.rechargeCallBack.rechargeFaile("对不起，支付失败，请重新支付！");

        }

        this.paymentResultCallback.activity.finish();
    }
}
