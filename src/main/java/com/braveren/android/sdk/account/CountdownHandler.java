/*
 * Updates the dialog's code button once per message, counting owner.countdown down and restoring
 * the button once it reaches zero.
 */
package com.braveren.android.sdk.account;

import android.os.Handler;
import android.os.Message;

/**
 * 获取验证码的计时器控制
 */
class CountdownHandler extends Handler {
	
	private final BindPhoneDialog owner;
	
	CountdownHandler(BindPhoneDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		// At zero or below, the button is re-enabled, the count is reset and the repeating task is
		// cancelled to stop further ticks.
		if (owner.countdown <= 0) {
			owner.codeButton.setEnabled(true);
			owner.codeButton.setText("点击获取验证码");
			owner.countdown = 60;
			if (owner.countdownTask != null) {
				owner.countdownTask.cancel();
				owner.countdownTask = null;
			}
		} else {
			if (owner.newLineFormat) {
				owner.codeButton.setText("点击获取验证码\n(" + owner.countdown + "秒)");
			} else {
				owner.codeButton.setText("点击获取验证码(" + owner.countdown + "秒)");
			}
		}
		// Runs after either branch; for example, a count of 60 shows "(60秒)" and leaves 59.
		owner.countdown--;
	}
	
}
