package com.braveren.android.sdk.account;

import android.view.View;

/**
 * Notified when a panel view is shown and when it is hidden.
 */
public interface PersonPanelCallback {

	public void onViewShown(View view);
	
	public void onViewHidden(View view);
	
}
