/*
 * Callbacks for the personal center menu, one for each item plus logout, fired by
 * PersonCenterMenuView.
 */
package com.braveren.android.sdk.account;

import android.view.View;

public interface PersonCenterListener {

	void onFirstItemClick(View v);
	
	void onSecondItemClick(View v);
	
	void onThirdItemClick(View v);
	
	void onFourthItemClick(View v);

	void onLogoutClick(View v);
	
}
