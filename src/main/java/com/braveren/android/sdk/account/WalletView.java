/*
 * Builds the wallet screen: a scrolling view holding a vertical WalletRechargeView. The
 * constructor sets the account title and fetches the balance. Balance and payment requests each
 * use their own loading dialog and callback. A payment runs in two steps: payFromWallet sends a
 * signed pay request, WalletPayCallback passes the returned order id to queryOrder, and
 * OrderStatusCallback shows the outcome and refreshes balanceText. The package-visible fields and
 * show/dismiss methods are what those callbacks use.
 */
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
 * @ClassName: WalletView
 *
 */
public class WalletView extends ScrollView {

	ScrollForeverTextView titleText;
	TextView balanceText;
	ImageView divider;
	View welcomeView, flashView;
	Activity context;
	private String accountName;
	private String outOrderId;
	private boolean isLandscape = false;

	/**
	 * Icon passed to the payment dialogs shown here and in OrderStatusCallback.
	 */
	int iconResId = android.R.drawable.ic_dialog_info;

	View rechargeView;
	private WalletRechargeView bindLayout;

	private Integer uid;
	private String serverId;
	private String role;
	private String deviceNo;
	private String partner;
	private String pext;
	private String referer;
	private Integer gameId;
	private String appKey;
	private Handler handler;

	protected LoadingDialog loadingDialog;
	protected LoadingDialog payDialog;

	/**
	 * Created at field initialisation, so both callbacks exist before the constructor calls
	 * requestBalance.
	 */
	private ResponseCallback balanceCallback = new WalletBalanceCallback(this);
	private ResponseCallback payCallback = new WalletPayCallback(this);

	public WalletView(Activity activity, String role,String outOrderId, String accountName,
			Integer uid, String serverId, String deviceNo,
			String partner, String pext, String referer, Integer gameId,
			String appKey, Handler handler, boolean isLandscape) {
		super(activity);
		this.context = activity;
		this.accountName = accountName;
		this.outOrderId = outOrderId;
		this.uid = uid;
		this.serverId = serverId;
		this.role = role;
		this.deviceNo = deviceNo;
		this.partner = partner;
		this.pext = pext;
		this.referer = referer;
		this.gameId = gameId;
		this.appKey = appKey;
		this.handler = handler;
		this.isLandscape = isLandscape;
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

	/**
	 * The amount is sent as String.valueOf(payAmount); for example, 6.0f becomes "6.0" in the
	 * signature and in both amount slots of the params.
	 */
	void payFromWallet(float payAmount) {
		int atm = CommonUtil2.getTimestamp();
		// Overwrites the serverId passed to the constructor.
		serverId = "adaf01";
		// Signature order: gameId, serverId, deviceNo, referer, partner, uid,
		// payAmount, PAY_WAYS[9], timestamp; appKey is appended before hashing.
		String origin = gameId + serverId + deviceNo + referer
				+ partner + uid + String.valueOf(payAmount)
				+ PayConfig.PAY_WAYS[9] + atm;
		PayParams params = new PayParams(gameId, serverId, deviceNo,
				partner, referer, uid, String.valueOf(payAmount),PayConfig.PAY_WAYS[9], role,
				atm, "", "",accountName, 
				String.valueOf(payAmount), outOrderId,
				pext, CommonUtil2.getDeviceInfo(), CommonUtil2
						.md5(origin + appKey));
		// The dialog is shown before the request goes out, so the callback's dismissPayLoading has
		// a dialog to close.
		showPayLoading();
		ApiRequest request = new ApiRequest("https://api.game-sdk.example/sdk/pay/index.php",
				context, params, new PayResponseParser());
		RequestUtil.request(context, request, payCallback);
	}


	/**
	 * Signs gameId, deviceNo, referer, partner, uid, accountName, timestamp and appKey, the same
	 * layout requestBalance uses. It does not show a dialog itself; it relies on the payDialog
	 * opened by payFromWallet. Each query gets a new OrderStatusCallback.
	 */
	void queryOrder(String orderId) {
		int atm = CommonUtil2.getTimestamp();
		String origin = gameId + deviceNo + referer
				+ partner + uid + accountName + atm + appKey;
		String sign = CommonUtil2.md5(origin);

		OrderQueryParams orderQuery = new OrderQueryParams(uid, "0",
				gameId, sign, atm, deviceNo, partner,referer, accountName,
				orderId, "1");
		ApiRequest requestOrder = new ApiRequest(
				"https://api.game-sdk.example/sdk/ext/sy_order_query.php", context, orderQuery,
				new OrderQueryParser());
		RequestUtil.request(context, requestOrder,
				new OrderStatusCallback(this));
	}

	/**
	 * Returns true only when SessionManager reports a login for appKey; otherwise it shows a "log
	 * in before recharging" toast and returns false.
	 */
	final boolean isLoggedIn() {
		boolean isLogin = false;
		if (SessionManager.getInstance().isLoggedIn(context, appKey)) {
			isLogin = true;
		} else
			Toast.makeText(context, "请先登录，再进行充值.", Toast.LENGTH_SHORT).show();
		return isLogin;
	}

	/**
	 * Shows loadingDialog, then requests the balance; WalletBalanceCallback closes the dialog and
	 * updates balanceText. Calling it again refreshes the balance.
	 */
	final void requestBalance() {
		showLoading();
		int atm = CommonUtil2.getTimestamp();
		String origin = gameId + deviceNo + referer
				+ partner + uid + accountName + atm + appKey;
		String sign = CommonUtil2.md5(origin);

		UserMoneyParams userMoney = new UserMoneyParams(uid, "0",
				gameId, sign, atm, deviceNo, partner,referer, accountName);
		ApiRequest request = new ApiRequest(
				"https://api.game-sdk.example/sdk/ext/get_user_money.php", context, userMoney,
				new UserMoneyParser());
		RequestUtil.request(context, request, balanceCallback);
	}

	private void showLoading() {
		// The dialog is created once and reused, so repeated calls do not stack dialogs.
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

	/**
	 * Does nothing when the dialog was never created or is already hidden.
	 */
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

	/**
	 * Shows a "payment failed" notice with no button listeners.
	 */
	final void showPayFailed() {
		CommonUtil2
				.showDialog(context, "提示", "支付失败", iconResId, null,
						null, false);
	}
}
