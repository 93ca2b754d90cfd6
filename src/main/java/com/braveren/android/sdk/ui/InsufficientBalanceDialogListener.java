/*
 * Button of the "not enough wallet balance" dialog shown by RechargeConfirmClickListener; it sends
 * the user to the personal wallet screen to top up.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class InsufficientBalanceDialogListener implements DialogInterface.OnClickListener {
    final RechargeConfirmClickListener listener;

    InsufficientBalanceDialogListener(RechargeConfirmClickListener rechargeConfirmClickListener) {
        this.listener = rechargeConfirmClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.listener.activity.goToPersonWallet();
    }
}
