/*
 * Adapts the Gfan user center and GfanPay to SDKInterface. init stores the Activity as the context
 * shared with the login, quota and pay objects, and must run before login, logout or recharge. A
 * recharge with money 0 first asks for a quota through a GfanQuotaListener, which re-enters
 * rechargeByQuota with the amount. A non-zero amount goes straight to the server's pay URL, and a
 * GfanPayHandler turns the reply into a GfanPay order.
 */
package com.braveren.android.sdk.platform;

import android.app.Activity;
import android.content.Context;

import com.mappn.sdk.pay.GfanPay;
import com.mappn.sdk.uc.GfanUCenter;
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

public class GfanSdkInterface implements SDKInterface {

	/**
	 * GfanPayHandler, GfanPayListener and LoginVerifyHandler read this through their owner chains
	 * to reach UserPrefs and GfanPay.
	 */
	Context context;

	private InitBean initBean;

	@Override
	public void enterBBS(Activity paramActivity) {
	}

	@Override
	public void enterUserCenter(Activity paramActivity,
			LogoutCallBack paramLogoutCallBack) {
	}

	@Override
	public void exitGame(Context paramContext) {
	}

	@Override
	public void exitSDK() {
	}

	public void init(Activity paramActivity, String appkey,
			InitCallBack paramInitCallBack, boolean isDebug, int orientation) {
		this.context = paramActivity;
		UserPrefs.setAk(paramActivity, appkey);
		GfanPay localGfanPay = GfanPay.getInstance(this.context);
		// Initialises the shared GfanPay instance before success is reported.
		localGfanPay.init();
		paramInitCallBack.initSuccess("初始化完成", "");
	}

	public void login(Activity paramActivity,
			final LoginCallBack paramLoginCallBack) {
		// The login UI uses the stored init context. The passed Activity goes to
		// GfanLoginCallback, which uses it to build the verify request.
		GfanUCenter.login(((Activity) context), new GfanLoginCallback(this,
				paramActivity, paramLoginCallBack));

	}

	@Override
	public void logout(LogoutCallBack paramLogoutCallBack) {
		GfanUCenter.logout((Activity) context);
		// The callback fires as soon as GfanUCenter.logout returns.
		paramLogoutCallBack.logoutCallBack();
	}

	@Override
	public void recharge(Activity paramActivity, String dsid,
			String roleName, String orderId, String pext,
			RechargeCallBack paramRechargeCallBack) {
		// Passing 0 always sends this call into the quota branch of rechargeByQuota.
		rechargeByQuota(paramActivity, dsid, roleName,
				orderId, pext, 0.0f, paramRechargeCallBack);
	}

	@Override
	public void rechargeByQuota(Activity paramActivity, String dsid,
			String roleName, String orderId, String pext,
			Float money, RechargeCallBack paramRechargeCallBack) {
		/**
		 * 
		 * money 为 0 时先获取额度，否则直接充值
		 * 
		 * */
		if (money == 0) {
			// The money == 0 test unboxes the Float, so a null money throws before this point.
			ParamBuilder
					.requestQuota(this.context, new GfanQuotaListener(this, paramActivity,
							dsid, roleName, orderId,
							pext, paramRechargeCallBack));
			return;
		}
		HttpClient.request("https://sy.api.partner.example/sdk/partner/init_pay.php",
				ParamBuilder.addPayParams(paramActivity, new RequestParams(),
						dsid, "alipay",
						money, roleName,
						orderId, pext), new GfanPayHandler(this,
						paramRechargeCallBack));

	}

	@Override
	public void sendServerStatics(Activity paramActivity, String paramString) {
	}

	public void setInitBean(InitBean paramInitBean) {
		this.initBean = paramInitBean;
	}

}
