package com.braveren.android.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.model.UserInfo;
import com.braveren.android.sdk.parser.JsonObjectParser;
import com.braveren.android.sdk.request.ApiRequest;
import com.braveren.android.sdk.request.LoginRequest;
import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.RequestUtil;
import com.braveren.android.sdk.util.ResourceUtil2;
import com.braveren.android.sdk.util.SessionManager;

import java.util.ArrayList;

/**
 * 登录对话框：帐号、密码、记住密码、已保存帐号的下拉列表（可删除）、登录、关闭、注册和帐号服务。
 */
public class LoginDialog extends Dialog {
	static final String LOGIN_URL = "https://sdk-api.example/sdk/user/login.php";

	Activity activity;
	LoginCallBack loginCallBack;
	// 提交的帐号和密码
	String userName;
	String password;
	CheckBox rememberCheckBox;
	// 已保存的帐号，与 _37WanPayManager.getAllUserData() 是同一个列表
	ArrayList userList;
	/**
	 * The same object as userList, not a copy, so edits made through the dropdown change the
	 * shared list.
	 */
	ArrayList accountList;
	EditText accountInput;
	EditText passwordInput;
	ImageView arrowView;
	PopupWindow accountDropdown;
	private boolean busy = false;
	private ProgressDialog loadingDialog;

	public LoginDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		loginCallBack = _37WanPayManager.getInstance().getLoginCallBack();
		userList = _37WanPayManager.getInstance().getAllUserData();
		accountList = userList;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil2.getLayoutId(activity, "sq_login_dialog"));
		// The back key cannot dismiss the dialog. It closes only through its own buttons.
		setCancelable(false);

		accountInput = (EditText) findView("sq_login_account");
		passwordInput = (EditText) findView("sq_login_password");
		rememberCheckBox = (CheckBox) findView("sq_login_remember");
		arrowView = (ImageView) findView("sq_login_arrow");
		((TextView) findView("sq_login_notice")).setText(SessionManager.getInstance()
				.getString(activity, 0, "notice", "notice", ""));

		// 最近登录的帐号排在第一位
		if (userList.size() > 0) {
			UserInfo last = (UserInfo) userList.get(0);
			accountInput.setText(last.getUserName());
			if (last.isPasswordSaved()) {
				passwordInput.setText(last.getPassword());
				rememberCheckBox.setChecked(true);
			}
		}
		// The arrow is shown only when there is more than one saved account. With zero or one
		// there is nothing else to pick.
		arrowView.setVisibility(userList.size() > 1 ? View.VISIBLE : View.INVISIBLE);

		arrowView.setOnClickListener(new AccountDropdownListener(this));
		findView("sq_login_button").setOnClickListener(new LoginClickListener(this));
		findView("sq_login_close").setOnClickListener(new DismissOnClickListener(this));
		findView("sq_login_account_service").setOnClickListener(new SqAccountClickListener(this));
		findView("sq_login_register").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isBusy()) {
					return;
				}
				prepareAction();
				dismiss();
				_37WanPayManager.getInstance().showRegisterDialog();
			}
		});
	}

	private View findView(String name) {
		return findViewById(ResourceUtil2.getViewId(activity, name));
	}

	boolean isBusy() {
		return busy;
	}

	void prepareAction() {
		CommonUtil2.hideKeyboard(activity, getCurrentFocus());
	}

	void buildAccountDropdown() {
		ListView listView = new ListView(activity);
		listView.setBackgroundColor(Color.WHITE);
		AccountDropdownAdapter adapter = new AccountDropdownAdapter(activity, accountList,
				accountInput, passwordInput, rememberCheckBox, arrowView, null);
		listView.setAdapter(adapter);
		// The popup takes the account field's width, which stays 0 until the field has been laid
		// out. Build the dropdown only after the dialog is on screen.
		accountDropdown = new PopupWindow(listView, accountInput.getWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		accountDropdown.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		accountDropdown.setOutsideTouchable(true);
		// The adapter is created before the popup that wraps its list, so it receives the popup
		// afterwards.
		adapter.setPopup(accountDropdown);
	}

	// 登录
	void onConfirm() {
		userName = accountInput.getText().toString().trim();
		// The password is not trimmed, unlike the account, so spaces are part of it.
		password = passwordInput.getText().toString();
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
			CommonUtil2.showToast(activity, "请输入帐号和密码");
			return;
		}
		// busy is set only after validation, so an empty-field toast does not lock the buttons.
		// Only resetRequestState clears it.
		busy = true;
		loadingDialog = CommonUtil2.createProgressDialog(activity, null, "正在登录...", true, false);

		_37WanPayManager manager = _37WanPayManager.getInstance();
		int time = CommonUtil2.getTimestamp();
		// The server checks this sign, so the values must stay in this order. The password is not
		// part of it.
		String sign = CommonUtil2.md5(manager.getGameId() + manager.getChannelId()
				+ manager.getPlatformId() + userName + time + manager.getAppkey());
		LoginRequest request = new LoginRequest(null, manager.getGameId(), manager.getPlatformId(),
				manager.getChannelId(), userName, time, "0", sign);
		// The password is added after construction, outside the signed fields.
		request.put("password", password);
		RequestUtil.request(activity, new ApiRequest(LOGIN_URL, activity, request,
				new JsonObjectParser()), new LoginCallback(this));
	}

	// 关闭按钮
	void onCancel() {
		if (loginCallBack != null) {
			loginCallBack.backKey("取消登录");
		}
	}

	void hideLoading() {
		// Does nothing when no request has started or the progress dialog is already closed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	void resetRequestState() {
		busy = false;
	}
}
