/*
 * Back button handler for RegisterDialog: unless a request is busy, it hides the keyboard and runs
 * onBackPressed.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class ValidatedBackClickListener implements View.OnClickListener {
	final RegisterDialog owner;

	ValidatedBackClickListener(RegisterDialog accountdialog){
		owner = accountdialog;
	}

	public void onClick(View view){
		if (!owner.isBusy()){
			owner.hideSoftInput();
			owner.onBackPressed();
		}
	}
}
