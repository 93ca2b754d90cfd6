/*
 * Abstract base for the SDK's activities. On creation it hides the title bar, goes full screen,
 * runs the subclass init hooks, sends a one-time device activation request when no device number
 * is stored, and pushes itself onto the shared ActivityStack. Subclasses use its helpers to
 * inflate layouts and find views by resource name, to send API requests behind an optional loading
 * dialog, and to read the current user. User data comes from the pay-manager singleton first, with
 * AccountHelper's current user as the fallback. onDestroy undoes the stack entry, the dialog and
 * the home-key receiver that onCreate and sendRequest set up.
 */
package com.braveren.android.sdk.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.braveren.android.sdk.activity.ActivityStack;
import com.braveren.android.sdk.parser.ActivationParser;
import com.braveren.android.sdk.request.ActivationParams;
import com.braveren.android.sdk.request.ApiRequest;
import com.braveren.android.sdk.model.UserInfo;
import com.braveren.android.sdk.util.AccountHelper;
import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.PayConfig;
import com.braveren.android.sdk.util.RequestUtil;
import com.braveren.android.sdk.util.ResourceUtil2;
import com.braveren.android.sdk.util.ResponseCallback;
import com.braveren.android.sdk.util.SessionManager;
import com.braveren.android.sdk.widget.HomeKeyEventBroadCastReceiver;
import com.braveren.android.sdk.widget.LoadingDialog;

public abstract class BaseActivity extends Activity {
	protected Context context;
	protected ActivationParams requestInfo;
	protected LoadingDialog progressDialog;
	protected HomeKeyEventBroadCastReceiver homeKeyReceiver;

	public BaseActivity() {
	}

	/**
	 * Default callback, built with this activity; onCreate hands it the activation request's
	 * response.
	 */
	protected ResponseCallback requestListener = new DeviceNoCallback(this);

	/**
	 * init view,init data...
	 */
	private void initComponents() {
		// Data is initialised before the view so that initView can fill widgets from it;
		// subclasses may depend on this order.
		initData();
		initView();
		initEvent();
		initListener();
	}

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void initListener();

	protected abstract void initEvent();

	/**
	 * child class change this method to determine whether need activate
	 * operation
	 */
	protected boolean shouldActivate() {
		return true;
	}

	/**
	 * child class change this method to determine whether need loading dialog
	 */
	public boolean isLoadingEnabled() {
		return true;
	}

	protected String getDeviceNo() {
		return SessionManager.getInstance().getDeviceNo(context);
	}
	protected Integer getRoleId(){
		// Prefers the pay manager's user and falls back to AccountHelper. Returns null when
		// neither has a user or the uid is missing, whereas getToken and getUserName return "" in
		// the same case.
		UserInfo user = _37WanPayManager.getInstance().getUserData();
		if (user == null) {
			user = AccountHelper.getCurrentUser();
		}
		if (user == null || user.getUserUid() == null) {
			return null;
		}
		return user.getUserUid();
	}
	protected String getToken(){
		UserInfo user = _37WanPayManager.getInstance().getUserData();
		if (user == null) {
			user = AccountHelper.getCurrentUser();
		}
		if (user == null || user.getSession() == null) {
			return "";
		}
		return user.getSession();
	}
	protected UserInfo getUserInfo(){
		UserInfo user = _37WanPayManager.getInstance().getUserData();
		if (user == null) {
			user = AccountHelper.getCurrentUser();
		}
		return user;
	}
	protected String getUserName() {
		UserInfo user = _37WanPayManager.getInstance().getUserData();
		if (user == null) {
			user = AccountHelper.getCurrentUser();
		}
		if (user == null || user.getUserName() == null) {
			return "";
		}
		return user.getUserName();
	}
	protected void hideKeyboard(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = getCurrentFocus();
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	protected void sendRequest(ApiRequest req, ResponseCallback requestListener) {
		// The dialog is shown only when none is already visible, so overlapping requests share a
		// single dialog. Subclasses can return false from isLoadingEnabled to send silently.
		if (isLoadingEnabled()) {
			if (progressDialog == null || !progressDialog.isShowing()) {
				showProgress();
			}
		}
		RequestUtil.request(this, req, requestListener);
	}

	public void setContentViewByName(String name) {
		int viewId = ResourceUtil2.getLayoutId(this, name);
		super.setContentView(viewId);
	}

	public View findViewByName(String name) {
		int id = ResourceUtil2.getViewId(this, name);
		return super.findViewById(id);
	}

	protected void buildRequestInfo() {
		// The signature is the md5 of gameId, channelId, platformId, MAC address and timestamp
		// concatenated, with the app key appended at the end. The constructor below takes platform
		// before channel, unlike the order used in the signed string.
		int time = CommonUtil2.getTimestamp();
		StringBuilder builder = new StringBuilder();
		builder.append(_37WanPayManager.getInstance().getGameId());
		builder.append(_37WanPayManager.getInstance().getChannelId());
		builder.append(_37WanPayManager.getInstance().getPlatformId());
		builder.append(CommonUtil2.getMacAddress(context));
		builder.append(time);
		String sign = CommonUtil2.md5(builder.toString()
				+ _37WanPayManager.getInstance().getAppkey());
		requestInfo = new ActivationParams(
				_37WanPayManager.getInstance().getGameId(),
				_37WanPayManager.getInstance().getPlatformId(), _37WanPayManager
						.getInstance().getChannelId(), CommonUtil2
						.getMacAddress(this), CommonUtil2.getDeviceId(this),
				CommonUtil2.getScreenWidth(this),
				CommonUtil2.getScreenHeight(this), PayConfig.deviceModel,
				"android", PayConfig.osVersion, time, CommonUtil2.getDeviceInfo(),
				sign, CommonUtil2.getModel(), CommonUtil2.getPhoneNumber(this));
	}

	protected void showProgress() {
		// A dialog is created only while the activity is not finishing. If it is finishing and no
		// dialog exists yet, the method returns without showing anything.
		if (!isFinishing() && (progressDialog == null)) {
			progressDialog = new LoadingDialog(this);
		}
		if (progressDialog == null) {
			return;
		}
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("加载中...");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	protected void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, which subclasses call from
		// initView inside initComponents. That is why both window calls precede initComponents.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);     //去除title
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		context = this;
		initComponents();
		// if active before, there has no need to excute the logic.
		if (shouldActivate() && TextUtils.isEmpty(getDeviceNo())) {
			buildRequestInfo();
			sendRequest(
					new ApiRequest("http://sy.api.gamesdk.example/sdk/active/active.php", this,
					requestInfo, new ActivationParser()), requestListener);
		}
		ActivityStack.getInstance().push(this);
		// The home-key receiver is registered only for this one game id. onDestroy tests the same
		// condition before unregistering, so the two checks must stay in step.
		if(_37WanPayManager.getInstance().getGameId() != null
				&& 1000005 == _37WanPayManager.getInstance().getGameId().intValue()){
			if(homeKeyReceiver == null){
					homeKeyReceiver = new HomeKeyEventBroadCastReceiver();
			}
			registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		context = null;
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
		if(_37WanPayManager.getInstance().getGameId() != null
				&& 1000005 == _37WanPayManager.getInstance().getGameId().intValue()){
			if(homeKeyReceiver != null){
				unregisterReceiver(homeKeyReceiver);
			}
		}
		ActivityStack.getInstance().remove(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		CommonUtil2.hideKeyboard(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With no game id set, the app's launch intent is started with CLEAR_TOP, which brings the
		// launcher activity to the front.
		if(_37WanPayManager.getInstance().getGameId() == null){
			Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

}
