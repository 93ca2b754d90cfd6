package com.braveren.android.sdk.account;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.braveren.android.sdk.parser.JsonParser4;
import com.braveren.android.sdk.request.ApiRequest;
import com.braveren.android.sdk.request.CheckPhoneRequest;
import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.RequestUtil;
import com.braveren.android.sdk.util.ResponseCallback;
import com.braveren.android.sdk.widget.LoadingDialog;

/**
 * Scroll container hosting the bind form; constructing it immediately sends the mobile-binding
 * request.
 */
public class AccountSecurityView extends ScrollView {

	Activity activity;
	
	private String accountName ;
	private Integer appId ;
	private String channel ;
	private String sessionId ;
	private String sdkVersion ;
	private String userAccount ;
	private String mobile;
	private Integer type;
	private String signKey;
	private LoadingDialog progressDialog;

	private PersonMenuView bindForm;	
	View contentView, footerView;
	PersonPanelCallback request;
	public static String accountTag = "AccountManager";
	
	boolean loading = false, cancelable = true ;
	
	/**
	 * Created at field initialisation, so it exists before the constructor calls submitBind.
	 */
	private ResponseCallback callback = new SecurityCallback(this);
	
	public AccountSecurityView(Activity activity,String accountName, Integer appId,
			String channel, String sessionId, String sdkVersion,
			String userAccount, String mobile, Integer type, String signKey,boolean mCancelable) {
		super(activity);
		this.activity = activity;
		this.accountName = accountName;
		this.appId = appId;
		this.channel = channel;
		this.sessionId = sessionId;
		this.sdkVersion = sdkVersion;
		this.userAccount = userAccount;
		this.mobile = mobile;
		this.type = type;
		this.signKey = signKey;
		this.cancelable = mCancelable;
		// The form must be added before submitBind runs, since the request is sent from the
		// constructor.
		bindForm = new PersonMenuView(this, activity);
		bindForm.setOrientation(LinearLayout.VERTICAL);
		addView(bindForm);
		init();

		submitBind();
	}


	
	private void submitBind() {

		// Not cancelable, so the dialog stays up until dismissProgress is called from the callback
		// path.
		progressDialog = new LoadingDialog(activity);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		// The same timestamp goes into both the signed string and the request, so the two must not
		// be read separately.
		int timeStamp = CommonUtil2.getTimestamp();
		// Field order in this concatenation defines the signature; reordering it changes the sign.
		// Null values concatenate as "null".
		String origin = type + channel + sessionId + mobile + sdkVersion + appId 
				+ accountName + 
				timeStamp;
		String sign = CommonUtil2
				.md5(origin + signKey);

		CheckPhoneRequest account = new CheckPhoneRequest(appId,
				CommonUtil2.getDeviceInfo(), channel,
				type, sign, timeStamp, sessionId, sdkVersion,
				userAccount,mobile,
				accountName);
		
		ApiRequest apiRequest = new ApiRequest("https://api.game-sdk.example/action/bindmobile.php",
				activity, account,new JsonParser4() );
		RequestUtil.request(activity, apiRequest,callback);		
	}
	
	/**
	 * Safe to call repeatedly or before any dialog exists.
	 */
	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	private void init() {
	}
	
	public void setRequest(PersonPanelCallback request) {
		this.request = request;
	}
	public void setLoading(boolean mLoading){
		this.loading = mLoading;
	}
	public boolean getLoading(){
		return this.loading ;
	}
}
