/*
 * Runs fgwan.logout; FGwanSdk.exitGame starts it on a new thread, so fgwan must already exist.
 */
package com.braveren.android.sdk.platform;

class FGwanExitRunnable implements Runnable{

	final FGwanSdk fgwanSdk;
	
	FGwanExitRunnable(FGwanSdk fgwanSdk){
		this.fgwanSdk = fgwanSdk;
	}
	
	@Override
	public void run() {
		fgwanSdk.fgwan.logout();
	}

}
