/*
 * Login listener that discards every result: finishLoginProcess is empty, and this class never
 * reads its stored manager.
 */
package com.braveren.android.sdk.platform;

import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

class NoopLoginListener implements OnLoginProcessListener {
	final XiaomiSdkInterface manager;
	NoopLoginListener(XiaomiSdkInterface manager) {
		this.manager = manager;
	}
	@Override
	public void finishLoginProcess(int arg0, MiAccountInfo arg1) {
	}
}
