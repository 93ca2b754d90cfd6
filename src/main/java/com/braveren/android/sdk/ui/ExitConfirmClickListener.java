package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

import com.braveren.android.sdk.util.CommonUtil2;

class ExitConfirmClickListener implements DialogInterface.OnClickListener {
	final ExitConfirmDialog owner;

	ExitConfirmClickListener(ExitConfirmDialog exitconfirmdialog){
		owner = exitconfirmdialog;
	}

	public void onClick(DialogInterface dialoginterface, int i){
		CommonUtil2.exitApp(owner.activity);
	}
}
