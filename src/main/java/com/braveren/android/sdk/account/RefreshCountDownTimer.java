/*
 * Drives the refresh countdown on WalletRechargeView, showing whole seconds left each tick, then
 * re-enabling the button and restoring its label.
 */
package com.braveren.android.sdk.account;

import android.os.CountDownTimer;

class RefreshCountDownTimer extends CountDownTimer {
	final WalletRechargeView owner;

	RefreshCountDownTimer(WalletRechargeView owner, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		owner.flashButton.setClickable(true);
		owner.flashButton.setText("刷新");
	}

	@Override
	public void onTick(final long millisUntilFinished) {
		// Integer division truncates, e.g. 59500 ms left shows "59秒".
		owner.flashButton.setText(millisUntilFinished / 1000 + "秒");
	}
}
