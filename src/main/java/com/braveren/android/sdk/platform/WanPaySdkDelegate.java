/*
 * Forwards every SDKInterface call, with its arguments unchanged, to the _37WanPayManager
 * singleton, which it fetches again on each call. setInitBean is ignored, so init gets its
 * settings only from its own arguments.
 */
package com.braveren.android.sdk.platform;

import android.app.Activity;
import android.content.Context;

import com.braveren.android.sdk.apinterface.InitCallBack;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.apinterface.LogoutCallBack;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.entity.InitBean;
import com.braveren.android.sdk.entity.SDKInterface;
import com.braveren.android.sdk.ui._37WanPayManager;

public class WanPaySdkDelegate implements SDKInterface {

	// 初始化
	@Override
	public void init(Activity mainActivity, String appcode, final InitCallBack initCallBack, boolean isDebug, int orientation) {
		// Unlike the other adapters here, this one passes isDebug and orientation on instead of
		// dropping them.
		_37WanPayManager.getInstance().init(mainActivity, appcode, initCallBack, isDebug, orientation);
	}

	// 设置初始化参数
	@Override
	public void setInitBean(InitBean initBean) {
	}

	// 登陆
	@Override
	public void login(final Activity mainActivity, final LoginCallBack callBack) {
		// The activity given here, not one kept from init, goes to the manager.
		_37WanPayManager.getInstance().login(mainActivity, callBack);
	}

	// 登出
	@Override
	public void logout(final LogoutCallBack logoutCallBack) {
		_37WanPayManager.getInstance().logout(logoutCallBack);
	}

	// 设置登出回调
	public void setLogoutCallBack(final LogoutCallBack logoutCallBack) {
		// Not part of SDKInterface, so callers need this concrete type to reach it.
		_37WanPayManager.getInstance().setLogoutCallBackImp(logoutCallBack);
	}
	
	// 进入个人中心
	@Override
	public void enterUserCenter(Activity activity,final LogoutCallBack logoutCallBack) {
		// The logout callback goes along with the user-center call, which the FGwan, Nd and Qihoo
		// adapters ignore.
		_37WanPayManager.getInstance().enterUserCenter(activity,logoutCallBack);
	}

	// 进入游戏论坛
	@Override
	public void enterBBS(Activity activity) {
		_37WanPayManager.getInstance().enterBBS(activity);
	}

	// 角色登陆统计
	@Override
	public void sendServerStatics(Activity activity, String type) {
		_37WanPayManager.getInstance().sendServerStatics(activity, type);
	}

	// 退出SDK
	@Override
	public void exitSDK() {
		_37WanPayManager.getInstance().exitSDK();
	}

	// 退出游戏
	@Override
	public void exitGame(Context context) {
		_37WanPayManager.getInstance().exitGame(context);
	}

	// 支付
	@Override
	public void recharge(Activity activity, String dsid, String roleName, String orderId, String pext, RechargeCallBack rechargeCallBack) {
		// Forwarded as its own call, instead of going through rechargeByQuota with 0f as the other
		// adapters do.
		_37WanPayManager.getInstance().recharge(activity, dsid, roleName, orderId, pext, rechargeCallBack);
	}

	// 定额支付
	@Override
	public void rechargeByQuota(Activity activity, String dsid, String roleName, String orderId, String pext, Float money, RechargeCallBack rechargeCallBack) {
		// money is passed as the boxed Float, so a null value reaches the manager as it is.
		_37WanPayManager.getInstance().rechargeByQuota(activity, dsid, roleName, orderId, pext, money, rechargeCallBack);
	}
}
