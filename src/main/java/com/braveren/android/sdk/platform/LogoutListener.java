/*
 * Extends the Downjoy CallbackListener for logout results and keeps the DownjoySdk passed to it.
 * None of its overrides take any action.
 */
package com.braveren.android.sdk.platform;

import com.downjoy.CallbackListener;
import com.downjoy.DownjoyError;

class LogoutListener extends CallbackListener {

	final DownjoySdk owner;
	LogoutListener(DownjoySdk paramDownjoySdk)
	{
	  this.owner = paramDownjoySdk;
	}
	 
	public void onError(Error paramError){}
	 
	public void onLogoutError(DownjoyError paramDownjoyError) {}
	 
	public void onLogoutSuccess() {}

}
