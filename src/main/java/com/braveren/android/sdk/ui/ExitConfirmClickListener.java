/*
 * Dialog button handler that exits the whole app through CommonUtil2.exitApp, using the activity
 * held by the owning UpdateDownloadListener.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

import com.braveren.android.sdk.util.CommonUtil2;

class ExitConfirmClickListener implements DialogInterface.OnClickListener {
	final UpdateDownloadListener owner;

	ExitConfirmClickListener(UpdateDownloadListener listener){
		owner = listener;
	}

	public void onClick(DialogInterface dialoginterface, int i){
		CommonUtil2.exitApp(owner.activity);
	}
}
