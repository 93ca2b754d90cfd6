package com.braveren.android.sdk.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * Routes what == 0 to the login dialog and what == 1 to the register dialog; other codes do
 * nothing.
 */
@SuppressLint({ "HandlerLeak", "HandlerLeak" })
class LoginMessageHandler extends Handler {

	LoginMessageHandler(_37WanPayManager manager) {
		this.manager = manager;
	}

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what) {
        case 0:
            manager.showLoginDialog();
            break;
        case 1:
            manager.showRegisterDialog();
            break;
        }
    }
    
    final _37WanPayManager manager;
}
