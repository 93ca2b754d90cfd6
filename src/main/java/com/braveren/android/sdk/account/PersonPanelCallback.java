package com.braveren.android.sdk.account;

import android.view.View;

/**
 * Clicks on the account-security rows: change password, bind phone.
 */
public interface PersonPanelCallback {

	public void onFirstItemClick(View view);
	
	public void onSecondItemClick(View view);
	
}
