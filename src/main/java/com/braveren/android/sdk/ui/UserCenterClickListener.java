package com.braveren.android.sdk.ui;

import android.view.View;

class UserCenterClickListener implements View.OnClickListener {

	@Override
    public void onClick(View v) {
		layout.window.hideMenu();
		// Opens the user centre with the manager's logout callback.
		_37WanPayManager.getInstance().enterUserCenter(layout.window.activity,_37WanPayManager.getInstance().getLogoutCallBack());
    }
    
	UserCenterClickListener(FloatMenuLayout _layout) {
		layout = _layout;
	}

	final FloatMenuLayout layout;
}
