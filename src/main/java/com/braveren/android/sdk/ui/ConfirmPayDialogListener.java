/*
 * Positive button of the payment confirmation dialog built by RechargeConfirmClickListener;
 * clicking it starts the payment through the owning activity.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class ConfirmPayDialogListener implements DialogInterface.OnClickListener {
    final RechargeConfirmClickListener listener;

    ConfirmPayDialogListener(RechargeConfirmClickListener rechargeConfirmClickListener) {
        this.listener = rechargeConfirmClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.listener.activity.startPayment();
    }
}
