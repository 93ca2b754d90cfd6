/*
 * Runs fgwan.logout; FGwanSdk.logout starts it and then calls the logout callback without waiting.
 */
package com.braveren.android.sdk.platform;

class FGwanLogoutRunnable implements Runnable{

	final FGwanSdk fgwanSdk;
	
	FGwanLogoutRunnable(FGwanSdk fgwanSdk){
		this.fgwanSdk = fgwanSdk;
	}
	
	@Override
	public void run() {
		fgwanSdk.fgwan.logout();
	}

}
