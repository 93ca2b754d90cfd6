package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

import com.braveren.android.sdk.activity.ActivityStack;

class PayFailureDialogListener implements DialogInterface.OnClickListener {
    final PayResultHandler2 handler;

    PayFailureDialogListener(PayResultHandler2 payResultHandler2) {
        this.handler = payResultHandler2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ActivityStack.getInstance().finishAll();
    }
}
