/*
 * Runs fgwan.logout when FGwanSdk.exitSDK starts it on a new background thread.
 */
package com.braveren.android.sdk.platform;

class FGwanExitSdkRunnable implements Runnable{

	final FGwanSdk fgwanSdk;
	
	FGwanExitSdkRunnable(FGwanSdk fgwanSdk){
		this.fgwanSdk = fgwanSdk;
	}
	
	@Override
	public void run() {
		fgwanSdk.fgwan.logout();
	}

}
