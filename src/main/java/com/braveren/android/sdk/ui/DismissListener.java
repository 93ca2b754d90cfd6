package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
	final AccountDialog owner;

	DismissListener(AccountDialog accountdialog){
		owner = accountdialog;
	}

	public void onDismiss(DialogInterface dialoginterface){
		owner.resetRequestState();
	}
}
