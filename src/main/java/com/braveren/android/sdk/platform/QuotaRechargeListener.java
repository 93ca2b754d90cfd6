/*
 * Holds the details of a recharge request until a quota lookup answers. On success it reads the
 * granted amount from the Bundle and replays the request through manager.rechargeByQuota with the
 * same activity, server, role, product, extra info and callback. On failure it passes only the
 * message text to the callback.
 */
package com.braveren.android.sdk.platform;

import android.app.Activity;
import android.os.Bundle;

import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.entity.MultiResultListener;

/**
 * 带有额度的充值回调函数
 *
 */
class QuotaRechargeListener implements MultiResultListener {
	final XiaomiSdkInterface manager;
	private final RechargeCallBack callback;
	private final Activity activity;
	private final String serverId;
	private final String roleId;
	private final String productName;
	private final String extraInfo;
	QuotaRechargeListener(
			XiaomiSdkInterface manager,
			Activity activity,
			String serverId,
			String roleId,
			String productName,
			String extraInfo,
			RechargeCallBack callback) {
		this.manager = manager;
		this.activity = activity;
		this.serverId = serverId;
		this.roleId = roleId;
		this.productName = productName;
		this.extraInfo = extraInfo;
		this.callback = callback;
	}
	
	
	@Override
	public void onFailture(int code, String arg1) {
		// The failure code is dropped; only the text reaches the caller.
		callback.rechargeFaile(arg1);
	}
	
	@Override
	public void onSuccess(Bundle bundle) {
		// Bundle.getInt gives 0 when "money" is absent, so the recharge then proceeds with amount
		// 0.
		int amount = bundle.getInt("money");
		manager.rechargeByQuota(
				activity, 
				serverId, 
				roleId, 
				productName, 
				extraInfo, 
				Float.parseFloat(amount+""), 
				callback
				);
	}
}
