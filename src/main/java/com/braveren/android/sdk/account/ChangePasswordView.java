/*
 * A scrolling form where the user enters the old password and the new one twice, then submits a
 * signed change request. The constructor inflates the layout into this view, binds the widgets,
 * then sets labels, hints and listeners, and each step needs the one before it. changePassword
 * validates the fields, signs them with MD5, shows a blocking loading dialog and sends the
 * request; ChangePasswordCallback then closes the dialog, reports the result and may notify
 * resultHandler. Focus on a row opens the soft keyboard for that row's input.
 */
package com.braveren.android.sdk.account;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braveren.android.sdk.parser.UserCenterParser;
import com.braveren.android.sdk.request.ApiRequest;
import com.braveren.android.sdk.request.ChangePasswordParams;
import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.RequestUtil;
import com.braveren.android.sdk.util.ResourceUtil2;
import com.braveren.android.sdk.util.ResponseCallback;
import com.braveren.android.sdk.widget.LoadingDialog;

public class ChangePasswordView extends ScrollView implements View.OnFocusChangeListener {

	Activity activity;

	/**
	 * ChangePasswordCallback also logs under this tag.
	 */
	public static String logTag = "Password";

	private String account;

	private Integer uid;

	private String passport;

	private String deviceNo;

	private String partner;

	private Integer gameId;

	private String signKey;

	private String pext;
	private String dsid;

	private TextView oldPwdLabel, newPwdLabel, repeatPwdLabel;

	private EditText oldPwdInput, newPwdInput;

	EditText repeatPwdInput;

	private LinearLayout newPwdRow;

	private LinearLayout oldPwdRow;

	private LinearLayout repeatPwdRow;
	/**
	 * Optional; when non-null, ChangePasswordCallback sends it the new password after a successful
	 * change.
	 */
	Handler resultHandler;

	/**
	 * Only chooses which hint the new-password field shows; changePassword does not read it.
	 */
	private boolean allowUnderscore = true;

	private LoadingDialog loadingDialog;

	/**
	 * Built during field initialization, before the constructor body assigns activity or
	 * resultHandler; the callback reads them only when a response arrives.
	 */
	private ResponseCallback responseListener = new ChangePasswordCallback(this);

	/**
	 * 
	 * @param activity
	 * @param account
	 *            原账号（要改密码的账号）
	 */
	public ChangePasswordView(Activity activity, String account, Integer uid, String passport, String deviceNo, String partner, String pext, String dsid, Integer gameId, final String signKey, Handler resultHandler, boolean allowUnderscore) {
		super(activity);
		this.activity = activity;
		this.account = account;
		this.uid = uid;
		this.passport = passport;
		this.deviceNo = deviceNo;
		this.partner = partner;
		this.gameId = gameId;
		this.pext = pext;
		this.dsid = dsid;
		this.signKey = signKey;
		this.resultHandler = resultHandler;
		this.allowUnderscore = allowUnderscore;
		// Children must be inflated into this view before bindViews, which finds them by id.
		inflate(activity, ResourceUtil2.getLayoutId(activity, "sq_person_pwd"), this);
		bindViews();
		setupHints();
	}

	private void bindViews() {
		oldPwdLabel = (TextView) findViewById(ResourceUtil2.getViewId(activity, "sq_person_pwd_old_tv"));
		newPwdLabel = (TextView) findViewById( ResourceUtil2.getViewId(activity, "sq_person_pwd_new_tv"));
		repeatPwdLabel = (TextView) findViewById( ResourceUtil2.getViewId(activity, "sq_person_pwd_new_repeat_tv"));
		oldPwdInput = (EditText) findViewById( ResourceUtil2.getViewId(activity, "sq_person_pwd_old_et"));
		newPwdInput = (EditText) findViewById( ResourceUtil2.getViewId(activity, "sq_person_pwd_new_et"));
		repeatPwdInput = (EditText) findViewById( ResourceUtil2.getViewId(activity, "sq_person_pwd_new_repeat_et"));
		// Each row is the input's direct parent cast to LinearLayout, so the layout must keep that
		// nesting or the cast fails.
		oldPwdRow = (LinearLayout) oldPwdInput.getParent();
		newPwdRow = (LinearLayout) newPwdInput.getParent();
		repeatPwdRow = (LinearLayout) repeatPwdInput.getParent();
	}

	private void setupHints() {
		oldPwdLabel.setText("\u65e7\b\b\u5bc6\b\b\u7801\uff1a");
		newPwdLabel.setText("\u65b0\b\b\u5bc6\b\b\u7801\uff1a");
		repeatPwdLabel.setText("再次输入：");
		oldPwdInput.setHint("请输入旧的帐号密码");
		repeatPwdInput.setHint("再输入一遍新密码");
		if (this.allowUnderscore) {
			newPwdInput.setHint("请输入新密码，6~20位字母、数字和下划线\"_\"");
		} else {
			newPwdInput.setHint("请输入新密码，6~20位字母、数字和\"_\"");
		}

		// Focus listeners sit on the row layouts, not the inputs, so onFocusChange reacts only
		// when a row itself gains focus.
		oldPwdRow.setOnFocusChangeListener(this);
		newPwdRow.setOnFocusChangeListener(this);
		repeatPwdRow.setOnFocusChangeListener(this);

		repeatPwdInput.addTextChangedListener(new PasswordWatcher(this));
	}

	/**
	 * Does nothing before the first submission, when loadingDialog is null, or when the dialog is
	 * already hidden.
	 */
	final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private String getOldPassword() {
		return oldPwdInput.getText().toString();
	}

	final String getNewPassword() {
		return newPwdInput.getText().toString();
	}

	/**
	 * Compares trimmed text, so "abc123 " and "abc123" count as matching.
	 */
	final boolean isNewPasswordMatching() {
		final String newPwd = newPwdInput.getText().toString().trim();
		final String reNewPwd = repeatPwdInput.getText().toString().trim();
		final boolean isMatching = newPwd.equals(reNewPwd);
		return isMatching;
	}

	public void changePassword() {
		// Checks stop at the first failure and put the error and focus on that field; lengths are
		// counted on untrimmed text and only the 6-character minimum is tested.
		if (getOldPassword().length() < 6) {
			oldPwdInput.setError("旧密码不能少于6位");
			oldPwdInput.requestFocus();
		} else if (getNewPassword().length() < 6) {
			newPwdInput.setError("新密码不能少于6位");
			newPwdInput.requestFocus();
		} else if (!isNewPasswordMatching()) {
			repeatPwdInput.setError("两次密码输入不一致，请重新输入");
			repeatPwdInput.requestFocus();
		} else {
			// The same nonce goes into both the signature and the request parameters, so it is
			// read once.
			int nonce = CommonUtil2.getTimestamp();
			StringBuilder sb = new StringBuilder();
			// Fields are joined in this fixed order with no separators and signKey is appended
			// before hashing, so reordering changes the digest; a null Integer or String appends
			// as "null", e.g. gameId 5 and passport "p" start the string with "5p".
			sb.append(gameId).append(passport).append(deviceNo).append(dsid).append(partner).append(uid).append(account).append(nonce).append(getOldPassword()).append(getNewPassword());
			String sign = CommonUtil2.md5(sb.toString() + signKey);

			ChangePasswordParams params = new ChangePasswordParams(uid, CommonUtil2.getDeviceInfo(), passport, gameId, sign, nonce, deviceNo, partner, pext, dsid, account, getOldPassword(), getNewPassword());
			// A fresh dialog per submission that neither back nor an outside touch can close; only
			// dismissLoading, called from the callback, hides it.
			loadingDialog = new LoadingDialog(activity);
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
			// The response is parsed by UserCenterParser and delivered to responseListener.
			RequestUtil.request(activity, new ApiRequest("https://api.game-sdk.example/action/changepasswd.php", activity, params, new UserCenterParser()), responseListener);
		}
	}

	@Override
	public void onFocusChange(final View v, final boolean hasFocus) {
		// Losing focus is ignored; gaining it opens the keyboard for the input inside that row.
		if (hasFocus) {
			if (v.equals(newPwdRow)) {
				CommonUtil2.showSoftInput(activity, newPwdInput);
			} else if (v.equals(oldPwdRow)) {
				CommonUtil2.showSoftInput(activity, oldPwdInput);
			} else if (v.equals(repeatPwdRow)) {
				CommonUtil2.showSoftInput(activity, repeatPwdInput);
			}
		}
	}
}
