/*
 * Next button handler that ignores clicks while busy; otherwise it hides the keyboard and calls
 * goNext.
 */
package com.braveren.android.sdk.ui;

import android.view.View;

class ValidatedNextClickListener implements View.OnClickListener {
	final RegisterDialog owner;

	ValidatedNextClickListener(RegisterDialog accountdialog){
		owner = accountdialog;
	}

	public  void onClick(View view){

		if (!owner.isBusy()){
			owner.hideSoftInput();
			owner.goNext();
		}
	}
}
