/*
 * Clears the register dialog's request state whenever the dialog is dismissed, by passing
 * onDismiss on to RegisterDialog.resetRequestState.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
	final RegisterDialog owner;

	DismissListener(RegisterDialog accountdialog){
		owner = accountdialog;
	}

	public void onDismiss(DialogInterface dialoginterface){
		owner.resetRequestState();
	}
}
