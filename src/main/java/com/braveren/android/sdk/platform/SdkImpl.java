/*
 * Implements SDKInterface on top of the nearme GameCenterSDK and the partner backend. setInitBean
 * must run before init, because init reads appid, appkey, orientation and rate from initBean. init
 * also stores the Activity that login later uses. init reports success right after calling
 * GameCenterSDK.init, without waiting for any SDK result. Recharges post pay parameters to the
 * backend and hand the response to GamePayCallback. logout only invokes its callback, and the
 * remaining lifecycle methods do nothing.
 */
package com.braveren.android.sdk.platform;

import android.app.Activity;
import android.content.Context;

import com.nearme.gamecenter.open.api.GameCenterSDK;
import com.nearme.gamecenter.open.api.GameCenterSettings;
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

public class SdkImpl implements SDKInterface {
	/**
	 * Set only by init; login casts it to Activity, so calling login before init passes null to
	 * the SDK.
	 */
	Context context;
	private InitBean initBean;
	
	/**
	 * 初始化SDK参数
	 */
	public void setInitBean(InitBean initBean) {
		// Must be called before init, which dereferences initBean and would otherwise throw
		// NullPointerException.
		this.initBean = initBean;
	}
	
	/**
	 * 初始化
	 */
	public void init(Activity context, String game, final InitCallBack initCallback, boolean isDebug, int orien) {
		this.context=context;
		UserPrefs.setAk(context, game);
		
		// The SDK settings take appid and appkey from initBean, with this instance passed along.
		GameInitSettings settings = new GameInitSettings(this, initBean.getAppid(), initBean.getAppkey());
		//参数设置
		GameCenterSettings.isDebugModel = isDebug; // 是否开启调试模式
		// A landScape of 0 selects portrait; any other value leaves isOritationPort false.
		GameCenterSettings.isOritationPort = (initBean.getLandScape() == 0); // 是否支持竖屏
		GameCenterSettings.rate = initBean.getRate(); // 设置汇率
		//SDK初始化
		GameCenterSDK.init(settings, this.context);
		//回调初始化成功
		initCallback.initSuccess("初始化完成", "");
	}
	
	/**
	 * 请求登录
	 */
	public void login(Activity context, LoginCallBack loginCallback) {
		// The Activity stored by init is used here; the context parameter of login is ignored.
		GameCenterSDK.setmCurrentContext((Activity)this.context);
		GameCenterSDK.getInstance().doReLogin(new GameLoginCallback(this, loginCallback), (Activity)this.context);
	}
	
	/**
	 * 退出登录
	 */
	public void logout(LogoutCallBack logoutCallback) {
		// No SDK call is made; the callback runs synchronously on the caller's thread.
		logoutCallback.logoutCallBack();
	}
	
	/**
	 * 请求充值
	 */
	public void recharge(Activity context, String dsid, String roleName, String orderId,
			String pext, RechargeCallBack rechargeCallback) {
		// A plain recharge is a quota recharge with amount 0.0f.
		rechargeByQuota(context, dsid, roleName, orderId, pext, 0.0f, rechargeCallback);
	}
	public void rechargeByQuota(Activity context, String dsid, String roleName, String orderId,
			String pext, Float money, RechargeCallBack rechargeCallback) {
		//获取公共参数
		RequestParams params = new RequestParams();
		// The pay channel is fixed to "alipay"; money, roleName, orderId and pext are passed
		// through unchanged.
		params = ParamBuilder.addPayParams(context, params, dsid, "alipay", money, roleName, orderId, pext);
		//发送请求
		HttpClient.request("https://api.gamesdk.example/sdk/partner/init_pay.php", params, new GamePayCallback(this, rechargeCallback));
	}
	
	/**
	 * 退出游戏
	 */
	public void exitGame(Context context) {
	}
	
	/**
	 * 用户中心
	 */
	public void enterUserCenter(Activity context, final LogoutCallBack logoutCallback) {
	}
	
	/**
	 * 发送服务器统计
	 */
	public void sendServerStatics(Activity context, String laucher){
	}
	
	/**
	 * 进入论坛
	 */
	public void enterBBS(Activity context){
	}
	
	/**
	 * 退出SDK
	 */
	public void exitSDK(){
	}
}
