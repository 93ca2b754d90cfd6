/*
 * Button listener for the dialog that QuotaOrderCallback shows on response code 41; clicking it
 * runs no code of its own.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final QuotaOrderCallback callback;

    NoOpDialogListener(QuotaOrderCallback quotaOrderCallback) {
        this.callback = quotaOrderCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
