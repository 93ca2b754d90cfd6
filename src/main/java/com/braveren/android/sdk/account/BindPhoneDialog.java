package com.braveren.android.sdk.account;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braveren.android.sdk.parser.UserCenterParser;
import com.braveren.android.sdk.request.ApiRequest;
import com.braveren.android.sdk.request.CheckPhoneRequest;
import com.braveren.android.sdk.request.GetCodeRequest;
import com.braveren.android.sdk.request.RequestBody;
import com.braveren.android.sdk.request.VerifyCodeRequest;
import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.RequestUtil;
import com.braveren.android.sdk.util.ResourceUtil2;
import com.braveren.android.sdk.widget.LoadingDialog;

import java.util.Timer;

/**
 * 绑定手机页面：查询绑定状态，获取验证码（60秒后可重发），提交验证码完成绑定
 */
public class BindPhoneDialog extends ScrollView implements View.OnClickListener {

	public static String logTag = "BindPhone";

	Activity activity;
	private String passport;
	private Integer uid;
	private String dsid;
	private String deviceNo;
	private String partner;
	private String pext;
	private String referer;
	private Integer gameId;
	private String signKey;

	boolean bound;
	Handler handler;
	boolean newLineFormat;

	private TextView tipText;
	private EditText phoneText;
	EditText codeText;
	Button codeButton;

	/**
	 * Starting value of the resend countdown, in seconds.
	 */
	int countdown = 60;
	private Timer timer;
	CountdownTask countdownTask;
	/**
	 * Created at field initialisation, before any click can schedule the countdown task.
	 */
	Handler countdownHandler = new CountdownHandler(this);

	private LoadingDialog loadingDialog;

	public BindPhoneDialog(Activity activity, String passport, Integer uid, String dsid, String deviceNo,
			String partner, String pext, String referer, Integer gameId, String signKey, boolean bound,
			Handler handler, boolean newLineFormat) {
		super(activity);
		this.activity = activity;
		this.passport = passport;
		this.uid = uid;
		this.dsid = dsid;
		this.deviceNo = deviceNo;
		this.partner = partner;
		this.pext = pext;
		this.referer = referer;
		this.gameId = gameId;
		this.signKey = signKey;
		this.bound = bound;
		this.handler = handler;
		this.newLineFormat = newLineFormat;
		// inflate attaches the sq_person_bind layout to this view; the four lookups below need its
		// ids.
		inflate(activity, ResourceUtil2.getLayoutId(activity, "sq_person_bind"), this);
		tipText = (TextView) findViewById(ResourceUtil2.getViewId(activity, "sq_person_bind_tip"));
		phoneText = (EditText) findViewById(ResourceUtil2.getViewId(activity, "sq_person_bind_phone_et"));
		codeText = (EditText) findViewById(ResourceUtil2.getViewId(activity, "sq_person_bind_code_et"));
		codeButton = (Button) findViewById(ResourceUtil2.getViewId(activity, "sq_person_bind_code_btn"));
		phoneText.setHint("请输入手机号码");
		codeText.setHint("请输入短信验证码");
		codeButton.setText("点击获取验证码");
		codeButton.setOnClickListener(this);
		// Needs all four views found above, since it sets their visibility and the tip text.
		updateView();
	}

	/**
	 * 签名顺序：gameid、dsid、deviceno、referer、partner、uid、passport、time，再加上额外字段和密钥
	 */
	private String sign(int time, String extra) {
		// extra is "" for the status query, the phone number for the code request and the code for
		// verification. Example: time 100 and extra "1234" put "1001234" between passport and
		// signKey. Null fields concatenate as "null".
		return CommonUtil2.md5("" + gameId + dsid + deviceNo + referer + partner + uid + passport + time
				+ extra + signKey);
	}

	private void send(RequestBody params, com.braveren.android.sdk.util.ResponseCallback callback) {
		// One loading dialog is created lazily and reused for every request; the user cannot
		// cancel it.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(activity);
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		// Shown again on every send; hideLoading closes it.
		loadingDialog.show();
		RequestUtil.request(activity, new ApiRequest("https://api.game-sdk.example/action/bindmobile.php",
				activity, params, new UserCenterParser()), callback);
	}

	final void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 查询当前账号是否已绑定手机
	 */
	public void refresh() {
		// The same timestamp goes into the signature and the request.
		int time = CommonUtil2.getTimestamp();
		send(new CheckPhoneRequest(uid, CommonUtil2.getDeviceInfo(), dsid, gameId, sign(time, ""), time, deviceNo,
				partner, pext, referer, passport), new PhoneCheckCallback(this));
	}

	public void updateView() {
		// Once bound, the phone, code and button rows are hidden and only the tip remains.
		int visibility = bound ? View.GONE : View.VISIBLE;
		phoneText.setVisibility(visibility);
		codeText.setVisibility(visibility);
		codeButton.setVisibility(visibility);
		tipText.setText(bound ? "您的账号已绑定手机" : "绑定手机后可通过手机找回密码");
	}

	public boolean isDone() {
		return bound;
	}

	/**
	 * 提交短信验证码，完成绑定
	 */
	public void submitCode() {
		String code = codeText.getText().toString().trim();
		// A blank or whitespace-only code is rejected locally and no request is sent.
		if (code.length() == 0) {
			codeText.setError("请输入短信验证码");
			codeText.requestFocus();
			return;
		}
		int time = CommonUtil2.getTimestamp();
		send(new VerifyCodeRequest(uid, CommonUtil2.getDeviceInfo(), dsid, gameId, sign(time, code), time, deviceNo,
				partner, pext, referer, passport, code), new BindPhoneCallback(this));
	}

	/**
	 * 停止倒计时
	 */
	public void release() {
		// Both references are cleared so the next click creates a fresh Timer, because a cancelled
		// java.util.Timer cannot schedule again.
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void onClick(View v) {
		String phone = phoneText.getText().toString().trim();
		// The whole string must be 11 digits starting with 1, e.g. 13912345678; anything else
		// stays local with an error.
		if (!phone.matches("1\\d{10}")) {
			phoneText.setError("请输入正确的11位手机号码");
			phoneText.requestFocus();
			return;
		}
		int time = CommonUtil2.getTimestamp();
		send(new GetCodeRequest(uid, CommonUtil2.getDeviceInfo(), dsid, gameId, sign(time, phone), time, deviceNo,
				partner, pext, referer, passport, phone), new SmsSendCallback(this));
		// Disabled as soon as the code request is sent.
		codeButton.setEnabled(false);
		// The timer is reused across clicks until release clears it.
		if (timer == null) {
			timer = new Timer();
		}
		countdownTask = new CountdownTask(this);
		// The first tick runs immediately, then one every 1000 ms.
		timer.schedule(countdownTask, 0, 1000);
	}
}
