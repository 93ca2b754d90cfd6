/*
 * Posts one message per timer tick to the dialog's countdown handler, which updates the button on
 * its own thread.
 */
package com.braveren.android.sdk.account;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

	final BindPhoneDialog owner;
	
	CountdownTask(BindPhoneDialog dialog) {
		this.owner = dialog;
	}
	
	@Override
	public void run() {
		owner.countdownHandler.sendEmptyMessage(0);
	}
	
}
