/*
 * Handler that answers message 1 by calling the manager's checkNetworkAndActivate; it ignores all
 * other message codes.
 */
package com.braveren.android.sdk.ui;

import android.os.Handler;
import android.os.Message;

class RetryHandler extends Handler {
	final _37WanPayManager owner;

	RetryHandler(_37WanPayManager _pg){
		owner = _pg;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			owner.checkNetworkAndActivate();
			break;
		}

	}
}
