/*
 * Adapts the FGwan SDK to SDKInterface. setInitBean must come before init, which builds the FGwan
 * client. login posts FGwanLoginRunnable to the main looper, while logout, exitSDK and exitGame
 * hand fgwan.logout to background threads. A recharge stores its callback in a field, asks
 * init_pay.php for an order, and lets FGwanPayHandler start fgwan.pay from the reply. The user
 * center, forum and statistics calls do nothing.
 */
package com.braveren.android.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fgwansdk.FGwan;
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

public class FGwanSdk implements SDKInterface {

	/**
	 * Created in init and used by every runnable and by FGwanPayHandler; it stays null until init
	 * runs.
	 */
	FGwan fgwan;
	/**
	 * Set only in login; FGwanPayListener reads it to load the stored user data.
	 */
	Context context;
	/**
	 * Shared by the whole recharge flow. A second recharge before the first reply replaces it, so
	 * both replies go to the newer callback.
	 */
	RechargeCallBack rechargeCallBack;
	private InitBean initBean;
	
	// 初始化
	@Override
	public void init(Activity mainActivity, String appcode, final InitCallBack initCallBack, boolean isDebug, int orientation) {
		// initBean must be set first or this throws.
		fgwan = new FGwan(mainActivity, initBean.appid, initBean.appkey);
		UserPrefs.setAk(mainActivity, appcode);
		initCallBack.initSuccess("初始化成功", "");
	}
	
	//设置初始化参数
	@Override
	public void setInitBean(InitBean initBean) {
		this.initBean = initBean;
	}

	// 登陆
	@Override
	public void login(final Activity mainActivity, final LoginCallBack callBack) {
		context = mainActivity;
		Handler handler = new Handler(Looper.getMainLooper());
		// Posting makes the FGwan login run on the main thread, whatever thread calls login.
		handler.post(new FGwanLoginRunnable(this, mainActivity, callBack));
	}

	// 登出
	@Override
	public void logout(final LogoutCallBack logoutCallBack) {
		// Logout, exitSDK and exitGame all run fgwan.logout on a new background thread.
		Thread t = new Thread(new FGwanLogoutRunnable(this));
		t.start();
		// Called right after start, so the callback can fire before fgwan.logout has finished.
		logoutCallBack.logoutCallBack();
	}

	// 进入个人中心
	@Override
	public void enterUserCenter(Activity activity,final LogoutCallBack logoutCallBack) {
	}

	// 进入游戏论坛
	@Override
	public void enterBBS(Activity activity) {
	}

	// 角色登陆统计
	@Override
	public void sendServerStatics(Activity activity, String type) {
	}

	// 退出SDK
	@Override
	public void exitSDK() {
		Thread t = new Thread(new FGwanExitSdkRunnable(this));
		t.start();
	}

	// 退出游戏
	@Override
	public void exitGame(Context context) {
		Thread t = new Thread(new FGwanExitRunnable(this));
		t.start();
	}

	// 支付
	@Override
	public void recharge(Activity activity, String dsid, String roleName, String orderId, String pext, RechargeCallBack rechargeCallBack) {
		rechargeByQuota(activity, dsid, roleName, orderId, pext, 0f, rechargeCallBack);
	}

	// 定额支付
	@Override
	public void rechargeByQuota(Activity activity, String dsid, String roleName, String orderId, String pext, Float money, RechargeCallBack callBack) {
		this.rechargeCallBack = callBack;
		RequestParams params = new RequestParams();
		params = ParamBuilder.addPayParams(activity, params, dsid, "alipay", money.floatValue(), roleName, orderId, pext);
		// The handler receives money as its amount and dsid as its productName argument.
		HttpClient.request("https://api.game-sdk.example/sdk/partner/init_pay.php", params, new FGwanPayHandler(this, money, dsid));
	}
}
