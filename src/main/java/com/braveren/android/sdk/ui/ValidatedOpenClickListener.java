package com.braveren.android.sdk.ui;

import android.view.View;

class ValidatedOpenClickListener implements View.OnClickListener {
	final AccountDialog owner;

	ValidatedOpenClickListener(AccountDialog accountdialog){
		owner = accountdialog;
	}

	public  void onClick(View view){

		if (!owner.isBusy()){
			owner.hideSoftInput();
			owner.openPage();
		}
	}
}
