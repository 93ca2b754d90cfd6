package com.braveren.android.sdk.ui;

import android.view.View;

class BbsClickListener implements View.OnClickListener {

	@Override
    public void onClick(View v) {
		layout.window.hideMenu();
		// Hides the menu, then opens the forum.
		_37WanPayManager.getInstance().enterBBS(layout.window.activity);
    }
    
	BbsClickListener(FloatMenuLayout _layout) {
		layout = _layout;
	}

	final FloatMenuLayout layout;
}
