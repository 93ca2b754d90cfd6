package com.braveren.android.sdk.ui;

import android.view.View;

class DismissOnClickListener
    implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
    	// Ignored while the dialog is busy; otherwise dismisses and then runs the cancel hook.
    	if( target.isBusy() ){
    		return;
    	}
    	target.prepareAction();
        target.dismiss();
        target.onCancel();
    }

    DismissOnClickListener(LoginDialog loginDialog)
    {
        target = loginDialog;
    }

    final LoginDialog target;
}
