/*
 * This is the account-switch listener that DPaySdk registers. onSwitchAccount takes no action, so
 * an account switch reports nothing to callers.
 */
package com.braveren.android.sdk.platform;

import com.bodong.dpaysdk.listener.DPaySwitchAccountListener;

class DPaySwitchAccountCallback extends DPaySwitchAccountListener {
	
	final DPaySdk sdk;

	DPaySwitchAccountCallback(DPaySdk sdk) {
		this.sdk = sdk;
	}

	@Override
	public void onSwitchAccount() {}
}
