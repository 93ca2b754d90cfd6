/*
 * Adapts the payment SDK behind DPayManager to the SDKInterface used by the rest of the program.
 * init and login register four listener objects that all point back to this instance. login and
 * rechargeByQuota reset the shared flags loginPending and loginFinished, which those listeners and
 * the response handlers read and set before reporting through the callbacks stored here. A
 * recharge first requests an order from the server, and the response handler then opens the
 * payment screen. setInitBean must be called before init, because init reads initBean.
 */
package com.braveren.android.sdk.platform;

import android.app.Activity;
import android.content.Context;

import com.bodong.dpaysdk.DPayManager;
import com.bodong.dpaysdk.listener.DPayLoginListener;
import com.bodong.dpaysdk.listener.DPayRechargeListener;
import com.bodong.dpaysdk.listener.DPaySDKExitListener;
import com.bodong.dpaysdk.listener.DPaySwitchAccountListener;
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

public class DPaySdk implements SDKInterface {
	
	/**
	 * Set by init from the activity. Listeners and handlers use it for DPayManager calls and
	 * UserPrefs, so init has to run before login or recharge.
	 */
	Context context;
	InitBean initBean;
	LoginCallBack loginCallBack;
	RechargeCallBack rechargeCallBack;
    /**
     * True only from login until the next rechargeByQuota. DPayExitCallback treats an exit as a
     * login outcome only while it is true.
     */
    boolean loginPending = false;
    /**
     * Reset to false when a login or recharge starts and on logout, and set true once a result is
     * reported. DPayLoginCallback and DPayExitCallback check it so only one of them finishes a
     * login.
     */
    boolean loginFinished = false;
    
    /**
     * The listeners are created once per instance and reused, so the same objects are registered
     * again after logout clears them.
     */
    private DPayLoginListener loginListener = new DPayLoginCallback(this);
	DPaySDKExitListener exitListener = new DPayExitCallback(this);
	private DPaySwitchAccountListener switchAccountListener = new DPaySwitchAccountCallback(this);
	private DPayRechargeListener rechargeListener = new DPayRechargeCallback(this);

	@Override
	public void init(Activity activity, String appId, InitCallBack callBack,
			boolean isDebug, int orientation) {
		this.context = activity;
		UserPrefs.setAk(activity, appId);
		DPayManager.init(context);
		// Orientation comes from initBean.getLandScape(): 1 passes 0 to setRequestedOrientation,
		// and any other value passes 1.
		if (initBean.getLandScape() == 1) {
			DPayManager.setRequestedOrientation(0);
		} else {
			DPayManager.setRequestedOrientation(1);
		}
		//设置充值回调
		DPayManager.setRechargeListener(rechargeListener);
		//设置登录回调
		DPayManager.setLoginListener(loginListener);
		// 设置切换账号回调
	    DPayManager.setSwitchAccountListener(switchAccountListener);
	    //SDK退出监听器
	    DPayManager.setSDKExitListener(exitListener);
		// Success is reported synchronously right after registration, without waiting on any
		// result from DPayManager.init.
		callBack.initSuccess("初始化成功", "");
	}

	@Override
	public void login(Activity activity, LoginCallBack callBack) {
		// State is reset before the listeners are registered, so a callback fired from the login
		// screen sees this login as pending and unfinished.
		loginCallBack = callBack;
		loginPending = true;
		loginFinished = false;

		/**
		 * 设置充值回调
		 */
		DPayManager.setRechargeListener(rechargeListener);
		/**
		 * 设置登录回调
		 */
		DPayManager.setLoginListener(loginListener);
		/**
		 *  设置切换账号回调
		 */
	    DPayManager.setSwitchAccountListener(switchAccountListener);
	    /**
	     * SDK退出监听器
	     */
	    DPayManager.setSDKExitListener(exitListener);
		// A user who is already logged in is sent to the user center instead of the login screen.
		if (DPayManager.isUserLoggedIn() == false) {
			DPayManager.login(context);
		} else {
			DPayManager.startUserCenterActivity(context); // 已登录时进入用户中心
		}
	}

	@Override
	public void logout(LogoutCallBack callBack) {
		// Passing null unregisters every listener, which is why login registers all four again;
		// loginPending keeps its value.
		DPayManager.setRechargeListener(null);
		DPayManager.setLoginListener(null);
		DPayManager.setSwitchAccountListener(null);
		DPayManager.setSDKExitListener(null);
		loginFinished = false;
		callBack.logoutCallBack();
	}

	@Override
	public void exitSDK() {
	}

	@Override
	public void exitGame(Context context) {
	}

	@Override
	public void sendServerStatics(Activity activity, String type) {
		
	}

	@Override
	public void recharge(Activity activity, String dsid,
			String roleName, String orderId, String pext,
			RechargeCallBack callBack) {
		// A plain recharge is a quota recharge with quota 0.
		rechargeByQuota(activity, dsid, roleName, orderId, pext, 0f, callBack);
	}

	@Override
	public void rechargeByQuota(Activity activity, String dsid,
			String roleName, String orderId, String pext,
			Float quota, RechargeCallBack callBack) {
		rechargeCallBack = callBack;
		// Clearing loginPending stops DPayExitCallback from treating an exit during payment as a
		// login result.
		loginPending = false;
		loginFinished = false;
		
		RequestParams params = new RequestParams();
		// The order request uses the fixed pay type "alipay" and the quota as a float, e.g. 0.0
		// when reached through recharge.
		params = ParamBuilder.addPayParams(activity, params, dsid, "alipay",
				quota.floatValue(), roleName, orderId, pext);
		// Each request gets a new DPayRechargeResponseHandler, which either opens the payment
		// screen or reports the failure.
		HttpClient.request("http://api.sdk.example/sdk/partner/init_pay.php", params, new DPayRechargeResponseHandler(this));
	}

	@Override
	public void enterUserCenter(Activity activity, LogoutCallBack callBack) {
	}

	@Override
	public void enterBBS(Activity activity) {
	}

	@Override
	public void setInitBean(InitBean initBean) {
		this.initBean = initBean;
	}
}
