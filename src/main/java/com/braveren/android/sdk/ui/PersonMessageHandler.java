/*
 * Applies results sent back to the person center through its message handler. 0 saves the password
 * in obj, 1 marks the phone bound, and both redraw. 2 releases the manager's session.
 */
package com.braveren.android.sdk.ui;

import android.os.Handler;
import android.os.Message;

class PersonMessageHandler extends Handler {
	final PersonActivity activity;

	PersonMessageHandler(PersonActivity personActivity) {
		this.activity = personActivity;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 0:
			// obj must be a String here, or the cast throws ClassCastException.
			this.activity.savePassword((String) paramMessage.obj);
			this.activity.refreshView();
			break;
		case 1:
			this.activity.accountView.setPhoneBound(true);
			this.activity.refreshView();
			break;
		case 2:
			_37WanPayManager.getInstance().releaseSession();
			break;
		}
	}
}
