/*
 * Adapts the Qihoo SDK to SDKInterface. init stores the activity as context, and both login and
 * payment use that context to launch ContainerActivity through Matrix, with results going to the
 * two dispatcher fields. Payment first posts to init_pay.php with the saved refresh token, and
 * QihooPayHandler builds the pay intent from the reply. saveToken passes refresh tokens through
 * Reporter.encode into shared preferences, and getSavedToken reads them back through
 * Reporter.decode. Logout only calls its callback, and the other platform calls do nothing.
 */
package com.braveren.android.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;
import com.qihoopay.sdk.protocols.IDispatcherCallback;
import com.braveren.android.sdk.apinterface.InitCallBack;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.apinterface.LogoutCallBack;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.entity.InitBean;
import com.braveren.android.sdk.entity.PayBean;
import com.braveren.android.sdk.entity.SDKInterface;
import com.braveren.android.sdk.net.HttpClient;
import com.braveren.android.sdk.net.RequestParams;
import com.braveren.android.sdk.utils.ParamBuilder;
import com.braveren.android.sdk.utils.Reporter;
import com.braveren.android.sdk.utils.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class QihooSdk implements SDKInterface {

	/**
	 * Set only by init. login, the token helpers and the handlers all use it, so init must run
	 * before login or payment.
	 */
	Context context;
	/**
	 * Set by login and read by QihooLoginCallback and QihooVerifyHandler when the result arrives.
	 */
	LoginCallBack loginCallBack;
	/**
	 * Set on each recharge and read by both pay handlers; a later recharge replaces it for any
	 * reply still pending.
	 */
	RechargeCallBack rechargeCallBack;
	/**
	 * Read at login and payment for the landscape and fixed flags; it is null until setInitBean
	 * runs.
	 */
	InitBean initBean;

	private final String sharedPrefsName = "prefs";
	private final String tokenKey = "token";
	
	/**
	 * Built with this instance during construction, so each adapter has its own pair of result
	 * callbacks.
	 */
	private IDispatcherCallback loginDispatcher = new QihooLoginCallback(this);
	protected IDispatcherCallback payDispatcher = new QihooPayCallback(this);

	// 初始化
	@Override
	public void init(Activity mainActivity, String appcode,
			InitCallBack initCallBack, boolean isDebug, int orientation) {
		context = mainActivity;
		UserPrefs.setAk(mainActivity, appcode);
		// Reports success at once; no Qihoo setup happens here.
		initCallBack.initSuccess("初始化成功", "");
	}

	// 设置初始化参数
	@Override
	public void setInitBean(InitBean initBean) {
		this.initBean = initBean;
	}

	@Override
	public void login(Activity mainActivity, LoginCallBack callBack) {
		loginCallBack = callBack;
		// A landscape value of 1 makes screen_orientation true; login always asks for a
		// transparent background.
		Intent intent = buildLoginIntent(initBean.getLandScape() == 1, true);
		Matrix.invokeActivity(context, intent, loginDispatcher);
	}

	private Intent buildLoginIntent(boolean eventOrien,
			boolean eventLoginTransparent) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", eventOrien);
		bundle.putBoolean("login_bg_transparent", eventLoginTransparent);
		// Asks the login flow for an authorization code, which parseAuthCode later extracts.
		bundle.putString("response_type", "code");
		bundle.putInt("function_code", 1);
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	@Override
	public void logout(LogoutCallBack logoutCallBack) {
		// 注销后的处理
		logoutCallBack.logoutCallBack();
	}

	// 支付
	@Override
	public void recharge(Activity activity, String dsid,
			String roleName, String orderId, String pext,
			RechargeCallBack rechargeCallBack) {
		rechargeByQuota(activity, dsid, roleName, orderId, pext,
				0f, rechargeCallBack);
	}

	// 定额支付
	@Override
	public void rechargeByQuota(Activity activity, String dsid,
			String roleName, String orderId, String pext,
			Float money, RechargeCallBack rechargeCallBack) {
		this.rechargeCallBack = rechargeCallBack;
		
		String channelId = "alipay";
		RequestParams params = new RequestParams();
		params = ParamBuilder.addPayParams(activity, params, dsid, channelId, money.floatValue(), roleName, orderId, pext);
		String refreshToken = getSavedToken(context);
		// The token saved by the last verify or pay reply goes with the order request.
		params.put("refresh_token", refreshToken);

		HttpClient.request("https://api.game-sdk.example/sdk/partner/init_pay.php", params,
				new QihooPayHandler(this));
	}

	private String getSavedToken(Context context) {
		SharedPreferences sp = context.getSharedPreferences(sharedPrefsName,
				Context.MODE_PRIVATE);
		// When no token has been saved, the empty default still goes through Reporter.decode.
		String savedToken = sp.getString(tokenKey, "");
		return Reporter.decode(savedToken);
	}

	void saveToken(Context context, String refresh_token) {
		SharedPreferences sp = context.getSharedPreferences(sharedPrefsName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(tokenKey, Reporter.encode(refresh_token));
		// commit writes synchronously, so the token is stored before the caller continues.
		edit.commit();
	}

	protected Intent buildPayIntent(PayBean payBean, boolean eventOrien,
			boolean eventLoginTransparent) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", eventOrien);
		bundle.putString("access_token", payBean.getAccess_token());
		bundle.putString("qihoo_user_id", payBean.getUserid());
		// The money is multiplied by 100 before it becomes text, so a money of 6 gives 600 before
		// the string conversion.
		bundle.putString("amount",payBean.getMoney() * 100 + "");
		bundle.putString("rate", payBean.getRate());
		bundle.putString("product_name", payBean.getProductName());
		bundle.putString("product_id", payBean.getProductId());
		bundle.putString("notify_uri", payBean.getNotifyUrl());
		bundle.putString("app_name", payBean.getGameName());
		bundle.putString("app_user_name", payBean.getUserName());
		bundle.putString("app_user_id", payBean.getUserid());
		bundle.putString("app_order_id", payBean.getOrderid());
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	// 进入个人中心
	@Override
	public void enterUserCenter(Activity activity, LogoutCallBack logoutCallBack) {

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

	}

	// 退出游戏
	@Override
	public void exitGame(Context paramContext) {
	}

	/**
	 * Returns the empty string for empty input, unparsable JSON or a non-zero error_code, and
	 * optInt treats a missing error_code as 0. For example, {"error_code":0,"data":{"code":"abc"}}
	 * yields abc.
	 */
	String parseAuthCode(String jsonRes) {
		String authCode = "";
		if (!TextUtils.isEmpty(jsonRes)) {
			try {
				JSONObject json1 = new JSONObject(jsonRes);
				int errorCode = json1.optInt("error_code");
				if (errorCode == 0) {
					JSONObject json2 = json1.optJSONObject("data");
					authCode = json2.optString("code");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return authCode;
	}
}
