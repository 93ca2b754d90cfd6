package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class RedownloadClickListener implements DialogInterface.OnClickListener {
	final ExitConfirmDialog owner;

	RedownloadClickListener(ExitConfirmDialog exitconfirmdialog){
		owner = exitconfirmdialog;
	}

	public void onClick(DialogInterface dialoginterface, int i){
		owner.activity.startDownload();
	}
}
