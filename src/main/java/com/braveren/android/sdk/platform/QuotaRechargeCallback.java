/*
 * Bridges a multi-result prompt into an Nd quota recharge. A failure passes its message to
 * rechargeFaile. A success reads the chosen money from the result Bundle and calls
 * NdSdk.rechargeByQuota with the product, role and server details captured at construction.
 */
package com.braveren.android.sdk.platform;

import android.app.Activity;
import android.os.Bundle;

import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.entity.MultiResultListener;

class QuotaRechargeCallback implements MultiResultListener {
	
	final NdSdk sdk;
	private final Activity activity;
	private final String productId;
	private final String productName;
	private final String roleId;
	private final String serverId;
	private final RechargeCallBack callBack;

	QuotaRechargeCallback(NdSdk sdk, Activity activity,
			String productId, String productName,
			String roleId, String serverId,
			RechargeCallBack callBack) {
		this.sdk = sdk;
		this.activity = activity;
		this.productId = productId;
		this.productName = productName;
		this.roleId = roleId;
		this.serverId = serverId;
		this.callBack = callBack;
	}

	@Override
	public void onFailture(int code, String arg1) {
		// The code is not passed on; only the message reaches the caller.
		callBack.rechargeFaile(arg1);
	}

	@Override
	public void onSuccess(Bundle arg0) {
		// A missing "money" key reads as 0. The int becomes a float through its text, so 30
		// becomes 30.0f.
		int money = arg0.getInt("money");
		sdk.rechargeByQuota(activity, productId, productName,
				roleId, serverId, Float.parseFloat(money + ""), callBack);
	}
}
