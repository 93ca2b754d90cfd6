package com.braveren.android.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.parser.JsonObjectParser;
import com.braveren.android.sdk.request.ApiRequest;
import com.braveren.android.sdk.request.RegisterRequest;
import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.RequestUtil;
import com.braveren.android.sdk.util.ResourceUtil2;
import com.braveren.android.sdk.util.SessionManager;

/**
 * 注册对话框（新设备时帐号一栏预填激活时下发的一键注册帐号）：帐号、密码、同意用户协议、注册、返回登录、关闭。
 */
public class RegisterDialog extends Dialog {
	static final String REGISTER_URL = "https://sdk-api.example/sdk/user/register.php";

	Activity activity;
	String logTag = "RegisterWindow";
	LoginCallBack loginCallBack;
	// 提交的帐号和密码
	String userName;
	String password;
	EditText userNameEdit;
	EditText passwordEdit;
	// 用户协议弹出框，和“同意协议”选框
	PopupWindow popupWindow;
	CheckBox checkBox;
	private boolean busy = false;
	private ProgressDialog loadingDialog;

	public RegisterDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		loginCallBack = _37WanPayManager.getInstance().getLoginCallBack();

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil2.getLayoutId(activity, "sq_register_dialog"));
		// The back key does not close it, because onBackPressed below returns to login instead.
		setCancelable(false);
		setOnDismissListener(new DismissListener(this));

		userNameEdit = (EditText) findView("sq_register_account");
		passwordEdit = (EditText) findView("sq_register_password");
		checkBox = (CheckBox) findView("sq_register_agree");
		// The account is prefilled only on a new device. Otherwise the field starts empty.
		if (_37WanPayManager.getInstance().isNewDevice()) {
			userNameEdit.setText(_37WanPayManager.getInstance().getEasyRegisterUserName());
		}
		passwordEdit.addTextChangedListener(new MaxLengthTextWatcher(this));

		findView("sq_register_button").setOnClickListener(new ValidatedNextClickListener(this));
		findView("sq_register_agreement").setOnClickListener(new ValidatedOpenClickListener(this));
		findView("sq_register_back").setOnClickListener(new ValidatedBackClickListener(this));
		findView("sq_register_close").setOnClickListener(new ValidatedCloseClickListener(this));
	}

	private View findView(String name) {
		return findViewById(ResourceUtil2.getViewId(activity, name));
	}

	boolean isBusy() {
		return busy;
	}

	void hideSoftInput() {
		CommonUtil2.hideKeyboard(activity, getCurrentFocus());
	}

	// 注册
	void goNext() {
		userName = userNameEdit.getText().toString().trim();
		password = passwordEdit.getText().toString();
		// Same checks as login: the account is trimmed and the password kept as typed.
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
			CommonUtil2.showToast(activity, "请输入帐号和密码");
			return;
		}
		// The agreement is checked only after both fields are filled. The request starts only when
		// it is ticked.
		if (!checkBox.isChecked()) {
			CommonUtil2.showToast(activity, "请先阅读并同意用户协议");
			return;
		}
		// busy stays true until resetRequestState is called. Nothing in this class clears it.
		busy = true;
		loadingDialog = CommonUtil2.createProgressDialog(activity, null, "正在注册...", true, false);

		_37WanPayManager manager = _37WanPayManager.getInstance();
		int time = CommonUtil2.getTimestamp();
		String deviceno = SessionManager.getInstance().getDeviceNo(activity);
		// Unlike the login sign, the device number comes right after the game id. The server needs
		// this exact order.
		String sign = CommonUtil2.md5(manager.getGameId() + deviceno + manager.getChannelId()
				+ manager.getPlatformId() + userName + time + manager.getAppkey());
		RegisterRequest request = new RegisterRequest(manager.getGameId(), deviceno,
				manager.getPlatformId(), manager.getChannelId(), userName, password, time,
				"0", sign);
		RequestUtil.request(activity, new ApiRequest(REGISTER_URL, activity, request,
				new JsonObjectParser()), new RegisterCallback(this));
	}

	// 用户协议
	void openPage() {
		View page = CommonUtil2.inflateLayout(activity, "sq_register_agreement_page");
		page.findViewById(ResourceUtil2.getViewId(activity, "sq_agreement_agree"))
				.setOnClickListener(new PopupCloseClickListener(this));
		page.findViewById(ResourceUtil2.getViewId(activity, "sq_agreement_close"))
				.setOnClickListener(new PopupDismissClickListener(this));
		popupWindow = new PopupWindow(page, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// Centred over this dialog's window, which is showing because the popup opens from a click
		// in it.
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	// 返回登录
	@Override
	public void onBackPressed() {
		// Back returns to the login dialog rather than ending the flow. The game is not notified.
		dismiss();
		_37WanPayManager.getInstance().showLoginDialog();
	}

	// 关闭按钮
	void onClosed() {
		// Only the close button reports "取消注册" to the game, and only when a callback is set.
		if (loginCallBack != null) {
			loginCallBack.backKey("取消注册");
		}
	}

	void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	void resetRequestState() {
		busy = false;
	}
}
