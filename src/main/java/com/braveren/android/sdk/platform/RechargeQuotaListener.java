/*
 * Holds a pending Downjoy recharge across a quota lookup. Once the quota arrives, it calls
 * DownjoySdk.rechargeByQuota again with the original server, role, product and extra arguments and
 * the returned amount.
 */
package com.braveren.android.sdk.platform;

import android.app.Activity;
import android.os.Bundle;

import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.entity.MultiResultListener;

class RechargeQuotaListener implements MultiResultListener {
	private final Activity activity;
	private final String serverId;
	private final String roleId;
	private final String productName;
	private final String extraInfo;
	private final RechargeCallBack callback;
	final DownjoySdk owner;
	RechargeQuotaListener(DownjoySdk paramDownjoySdk,
			Activity paramActivity, String paramString1, String paramString2,
			String paramString3, String paramString4, RechargeCallBack paramRechargeCallBack)
	{
		this.owner = paramDownjoySdk;
		this.activity = paramActivity;
		this.serverId = paramString1;
		this.roleId = paramString2;
		this.productName = paramString3;
		this.extraInfo = paramString4;
		this.callback = paramRechargeCallBack;
	}
	 
	 public void onFailture(int paramInt, String paramString){}
	 
	 public void onSuccess(Bundle paramBundle){
		 // The Bundle's money int becomes a float through its string form, so 30 gives 30.0f. A
		 // missing key gives 0, because that is what Bundle.getInt returns by default.
		 int i=paramBundle.getInt("money");
		 this.owner.rechargeByQuota(this.activity, this.serverId, this.roleId, this.productName, this.extraInfo, Float.parseFloat(new StringBuilder(String.valueOf(i)).toString()), this.callback);}
}
