package com.braveren.android.sdk.account;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.braveren.android.sdk.parser.OrderQueryParser;
import com.braveren.android.sdk.parser.PayResponseParser;
import com.braveren.android.sdk.parser.UserMoneyParser;
import com.braveren.android.sdk.request.ApiRequest;
import com.braveren.android.sdk.request.OrderQueryParams;
import com.braveren.android.sdk.request.PayParams;
import com.braveren.android.sdk.request.UserMoneyParams;
import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.PayConfig;
import com.braveren.android.sdk.util.RequestUtil;
import com.braveren.android.sdk.util.ResponseCallback;
import com.braveren.android.sdk.util.SessionManager;
import com.braveren.android.sdk.widget.LoadingDialog;
import com.braveren.android.sdk.widget.ScrollForeverTextView;

/**
 * @ClassName: SdkExtras
 *
 */
public class SdkExtras extends ScrollView {

	ScrollForeverTextView titleText;
	TextView balanceText;
	ImageView divider;
	View welcomeView, flashView;
	Activity context;
	private String accountName;
	private String channel;
	private boolean autoRefresh = false;

	/**
	 * Icon used by every result dialog shown from this view and its callbacks.
	 */
	int iconResId = android.R.drawable.ic_dialog_info;

	View rechargeView;
	private WalletRechargeView bindLayout;

	private Integer serverId;
	private String payChannelCode;
	private String productId;
	private String roleId;
	private String signKey;
	private String orderNo;
	private String callbackUrl;
	private Integer amount;
	private String appKey;
	private Handler handler;

	protected LoadingDialog loadingDialog;
	protected LoadingDialog payDialog;

	private ResponseCallback balanceCallback = new WalletBalanceCallback(this);
	private ResponseCallback payCallback = new WalletPayCallback(this);

	public SdkExtras(Activity activity, String productId,String channel, String accountName,
			Integer serverId, String payChannelCode, String roleId,
			String signKey, String orderNo, String callbackUrl, Integer amount,
			String appKey, Handler handler, boolean autoRefresh) {
		super(activity);
		this.context = activity;
		this.accountName = accountName;
		this.channel = channel;
		this.serverId = serverId;
		this.payChannelCode = payChannelCode;
		this.productId = productId;
		this.roleId = roleId;
		this.signKey = signKey;
		this.orderNo = orderNo;
		this.callbackUrl = callbackUrl;
		this.amount = amount;
		this.appKey = appKey;
		this.handler = handler;
		this.autoRefresh = autoRefresh;
		bindLayout = new WalletRechargeView(this, activity);
		bindLayout.setOrientation(LinearLayout.VERTICAL);
		addView(bindLayout);

		// showAccountTitle reads titleText, so titleText must already be assigned when this runs.
		showAccountTitle();
		requestBalance();
	}

	private void showAccountTitle() {
		titleText.setText("亲,您的账号：%s".replace("%s", accountName));
	}

	void payFromWallet(float payAmount) {
		int atm = CommonUtil2.getTimestamp();
		// Overwrites any payChannelCode passed to the constructor.
		payChannelCode = "adaf01";
		// Signature order: amount, channel code, roleId, callbackUrl, signKey, serverId,
		// payAmount, PAY_WAYS[9], timestamp; appKey is appended before hashing.
		String origin = amount + payChannelCode + roleId + callbackUrl
				+ signKey + serverId + String.valueOf(payAmount)
				+ PayConfig.PAY_WAYS[9] + atm;
		PayParams params = new PayParams(amount, payChannelCode, roleId,
				signKey, callbackUrl, serverId, String.valueOf(payAmount),PayConfig.PAY_WAYS[9], productId,
				atm, "", "",accountName, 
				String.valueOf(payAmount), channel,
				orderNo, CommonUtil2.getDeviceInfo(), CommonUtil2
						.md5(origin + appKey));
		showPayLoading();
		ApiRequest request = new ApiRequest("https://api.game-sdk.example/sdk/pay/index.php",
				context, params, new PayResponseParser());
		RequestUtil.request(context, request, payCallback);
	}


	void queryOrder(String orderId) {
		int atm = CommonUtil2.getTimestamp();
		// Same signed field order as requestBalance; the orderId is not part of the signature.
		String origin = amount + roleId + callbackUrl
				+ signKey + serverId + accountName + atm + appKey;
		String sign = CommonUtil2.md5(origin);

		OrderQueryParams orderQuery = new OrderQueryParams(serverId, "0",
				amount, sign, atm, roleId, signKey,callbackUrl, accountName,
				orderId, "1");
		ApiRequest requestOrder = new ApiRequest(
				"https://api.game-sdk.example/sdk/ext/sy_order_query.php", context, orderQuery,
				new OrderQueryParser());
		RequestUtil.request(context, requestOrder,
				new OrderStatusCallback(this));
	}

	/**
	 * Shows a toast and returns false when the session check against appKey fails.
	 */
	final boolean isLoggedIn() {
		boolean isLogin = false;
		if (SessionManager.getInstance().isLoggedIn(context, appKey)) {
			isLogin = true;
		} else
			Toast.makeText(context, "请先登录，再进行充值.", Toast.LENGTH_SHORT).show();
		return isLogin;
	}

	final void requestBalance() {
		showLoading();
		int atm = CommonUtil2.getTimestamp();
		String origin = amount + roleId + callbackUrl
				+ signKey + serverId + accountName + atm + appKey;
		String sign = CommonUtil2.md5(origin);

		UserMoneyParams userMoney = new UserMoneyParams(serverId, "0",
				amount, sign, atm, roleId, signKey,callbackUrl, accountName);
		ApiRequest request = new ApiRequest(
				"https://api.game-sdk.example/sdk/ext/get_user_money.php", context, userMoney,
				new UserMoneyParser());
		RequestUtil.request(context, request, balanceCallback);
	}

	/**
	 * Reuses one dialog instance so repeated calls never stack dialogs.
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context);
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		loadingDialog.show();
	}

	private void showPayLoading() {
		if (payDialog == null) {
			payDialog = new LoadingDialog(context);
			payDialog.setCancelable(false);
			payDialog.setCanceledOnTouchOutside(false);
		}
		payDialog.show();
	}

	final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	final void dismissPayLoading() {
		if (payDialog != null && payDialog.isShowing()) {
			payDialog.dismiss();
		}
	}

	final void showPayFailed() {
		CommonUtil2
				.showDialog(context, "提示", "支付失败", iconResId, null,
						null, false);
	}
}
