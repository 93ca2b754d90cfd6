/*
 * Button of the payment-failure dialog shown by AlipayResultHandler; it finishes every activity in
 * the shared ActivityStack. The failure callback is sent before the dialog appears, not here.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

import com.braveren.android.sdk.activity.ActivityStack;

class PayFailureDialogListener implements DialogInterface.OnClickListener {
    final AlipayResultHandler handler;

    PayFailureDialogListener(AlipayResultHandler alipayResultHandler) {
        this.handler = alipayResultHandler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ActivityStack.getInstance().finishAll();
    }
}
