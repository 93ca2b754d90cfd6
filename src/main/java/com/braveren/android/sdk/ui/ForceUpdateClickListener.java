package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class ForceUpdateClickListener implements DialogInterface.OnClickListener {
	final UpdateActivity owner;

	ForceUpdateClickListener(UpdateActivity updateactivity){
		owner = updateactivity;
	}

	public  void onClick(DialogInterface dialoginterface, int i){
		owner.finishUpdate(true);
	}
}
