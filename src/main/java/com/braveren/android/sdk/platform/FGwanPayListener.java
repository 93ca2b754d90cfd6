package com.braveren.android.sdk.platform;

import com.fgwansdk.ResultListener;

/**
 * Result listener for fgwan.pay; it keeps only the handler reference.
 */
class FGwanPayListener implements ResultListener{

	final FGwanPayHandler payHandler;
	
	FGwanPayListener (FGwanPayHandler payHandler){
		this.payHandler = payHandler;
	}
}
