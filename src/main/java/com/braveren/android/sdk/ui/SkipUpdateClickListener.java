/*
 * Dialog button handler that ends the update screen by calling finishUpdate(true) on the owning
 * UpdateActivity.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

class SkipUpdateClickListener implements DialogInterface.OnClickListener {
	final UpdateActivity owner;

	SkipUpdateClickListener(UpdateActivity updateactivity){
		owner = updateactivity;
	}

	public  void onClick(DialogInterface dialoginterface, int i){
		owner.finishUpdate(true);
	}
}
