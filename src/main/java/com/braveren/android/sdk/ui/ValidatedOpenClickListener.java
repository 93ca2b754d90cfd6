/*
 * Open button handler that ignores clicks while busy; otherwise it hides the keyboard and calls
 * openPage.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class ValidatedOpenClickListener implements View.OnClickListener {
	final RegisterDialog owner;

	ValidatedOpenClickListener(RegisterDialog accountdialog){
		owner = accountdialog;
	}

	public  void onClick(View view){

		if (!owner.isBusy()){
			owner.hideSoftInput();
			owner.openPage();
		}
	}
}
