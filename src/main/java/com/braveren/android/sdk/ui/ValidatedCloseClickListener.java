/*
 * Close button handler: when not busy, it hides the keyboard, dismisses RegisterDialog, then calls
 * its onClosed hook.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class ValidatedCloseClickListener implements View.OnClickListener {
	final RegisterDialog owner;

	ValidatedCloseClickListener(RegisterDialog accountdialog){
		owner = accountdialog;
	}

	public  void onClick(View view){
		if (!owner.isBusy()){
			owner.hideSoftInput();
			owner.dismiss();
			owner.onClosed();
		}
	}
}
