/*
 * Adapts the Duoku platform to the SDKInterface contract. init stores the Activity as the shared
 * context that login, logout and the pay handler chain use later, so it must run first. login also
 * needs setInitBean to have been called, because it reads appid, appkey and landScape from the
 * InitBean to start DkActivity. Payments go to the server's pay URL, and a DuokuRechargeHandler
 * handles the reply.
 */
package com.braveren.android.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.duoku.platform.DkPlatform;
import com.braveren.android.sdk.DkActivity;
import com.braveren.android.sdk.apinterface.InitCallBack;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.apinterface.LogoutCallBack;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.entity.InitBean;
import com.braveren.android.sdk.entity.SDKInterface;
import com.braveren.android.sdk.net.HttpClient;
import com.braveren.android.sdk.net.RequestParams;
import com.braveren.android.sdk.utils.ParamBuilder;
import com.braveren.android.sdk.utils.UserPrefs;

public class DuokuSdkInterface implements SDKInterface {

	/**
	 * Set by init. DuokuRechargeHandler and DuokuChargeCenterListener read it through their owner
	 * chain, and it is cast to Activity for DkPlatform calls.
	 */
	Context context;
	/**
	 * Static, so each login call replaces the callback stored by any earlier call, on any
	 * instance.
	 */
	public static LoginCallBack loginCallback ;
	private InitBean initBean;

	public void enterBBS(Activity paramActivity) {
	}

	public void enterUserCenter(Activity paramActivity,
			LogoutCallBack paramLogoutCallBack) {
	}

	public void exitGame(Context paramContext) {
	}

	public void exitSDK() {
	}

	public void init(final Activity paramActivity, String appkey,
			InitCallBack paramInitCallBack, boolean paramBoolean,
			int paramInt) {
		this.context = paramActivity;
		UserPrefs.setAk(paramActivity, appkey);
		// Reports success at once. No Duoku platform call is made during init.
		paramInitCallBack.initSuccess("初始化完成", "");
	}

	public void login(Activity paramActivity, final LoginCallBack paramLoginCallBack) {
		loginCallback = paramLoginCallBack;
		Intent localIntent = new Intent(context, DkActivity.class);
		localIntent.putExtra("appid",
				this.initBean.getAppid());
		localIntent.putExtra("appkey",
				this.initBean.getAppkey());
			localIntent.putExtra("landScape", this.initBean.landScape);
		// Starts the activity from the stored init context, not from the Activity passed in.
		context.startActivity(localIntent);
	
	}

	public void logout(LogoutCallBack paramLogoutCallBack) {
		DkPlatform.getInstance().dkLogout((Activity) context);
		paramLogoutCallBack.logoutCallBack();
	}

	public void recharge(Activity paramActivity, String dsid,
			String roleName, String orderId, String pext,
			RechargeCallBack paramRechargeCallBack){
		
		// Here a money of 0 has no special meaning. It is sent to the server unchanged, with no
		// quota lookup.
		rechargeByQuota(paramActivity, dsid,
				roleName, orderId, pext, 0.0f, paramRechargeCallBack);
	}

	public void rechargeByQuota(Activity paramActivity, String dsid,
			String roleName, String orderId, String pext,
			Float money, RechargeCallBack paramRechargeCallBack) {
		// The channel is fixed to "alipay". money.floatValue() throws if money is null.
		HttpClient.request("https://sy.api.partner.example/sdk/partner/init_pay.php",
				ParamBuilder.addPayParams(paramActivity, new RequestParams(),
						dsid, "alipay",
						money.floatValue(), roleName,
						orderId, pext),
				new DuokuRechargeHandler(this, paramRechargeCallBack));
	}

	public void sendServerStatics(Activity paramActivity,
			String paramString) {
	}

	public void setInitBean(InitBean paramInitBean) {
		this.initBean = paramInitBean;
	}
}
