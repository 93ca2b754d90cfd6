/*
 * Builds a scrolling account-security panel that hosts a vertical PersonMenuView. While still in
 * the constructor, it shows a blocking loading dialog and sends a signed phone-binding check to
 * the backend. The reply goes to the callback field, which exists before the request is sent.
 * dismissProgress and setPhoneBound are the hooks for closing that dialog and recording the
 * result. Callers register a PersonPanelCallback through setListener.
 */
package com.braveren.android.sdk.account;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.braveren.android.sdk.parser.UserCenterParser;
import com.braveren.android.sdk.request.ApiRequest;
import com.braveren.android.sdk.request.CheckPhoneRequest;
import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.RequestUtil;
import com.braveren.android.sdk.util.ResponseCallback;
import com.braveren.android.sdk.widget.LoadingDialog;

/**
 * Account-security page (change password, bind phone rows); constructing it immediately asks the
 * backend whether the phone is bound.
 */
public class AccountSecurityView extends ScrollView {

	Activity activity;
	
	private String passport ;
	private Integer uid ;
	private String dsid ;
	private String deviceNo ;
	private String partner ;
	private String pext ;
	private String referer;
	private Integer gameId;
	private String signKey;
	private LoadingDialog progressDialog;

	private PersonMenuView bindForm;	
	View passwordItem, phoneItem;
	PersonPanelCallback listener;
	public static String accountTag = "AccountManager";
	
	/**
	 * phoneBound reads false until setPhoneBound is called; the constructor always overwrites
	 * landscape.
	 */
	boolean phoneBound = false, landscape = true ;
	
	/**
	 * Created at field initialisation, so it exists before the constructor calls checkPhoneBound.
	 */
	private ResponseCallback callback = new SecurityCallback(this);
	
	public AccountSecurityView(Activity activity,String passport, Integer uid,
			String dsid, String deviceNo, String partner,
			String pext, String referer, Integer gameId, String signKey,boolean landscape) {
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
		this.landscape = landscape;
		// The form must be added before checkPhoneBound runs, since the request is sent from the
		// constructor.
		bindForm = new PersonMenuView(this, activity);
		bindForm.setOrientation(LinearLayout.VERTICAL);
		addView(bindForm);
		init();

		checkPhoneBound();
	}


	
	private void checkPhoneBound() {

		// A new dialog is created on each call. It ignores back presses and outside taps, so it
		// stays up until dismissProgress closes it.
		progressDialog = new LoadingDialog(activity);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		int timeStamp = CommonUtil2.getTimestamp();
		// Fields are concatenated without separators in this order: gameId, dsid, deviceNo,
		// referer, partner, uid, passport, timestamp. A null field becomes the text "null", and
		// signKey is appended before hashing. The same timeStamp must go into the request so the
		// server sees matching input.
		String origin = gameId + dsid + deviceNo + referer + partner + uid 
				+ passport + 
				timeStamp;
		String sign = CommonUtil2
				.md5(origin + signKey);

		CheckPhoneRequest request = new CheckPhoneRequest(uid,
				CommonUtil2.getDeviceInfo(), dsid,
				gameId, sign, timeStamp, deviceNo, partner,
				pext,referer,
				passport);
		
		ApiRequest apiRequest = new ApiRequest("https://api.game-sdk.example/action/bindmobile.php",
				activity, request,new UserCenterParser() );
		RequestUtil.request(activity, apiRequest,callback);		
	}
	
	/**
	 * Does nothing when no dialog was created or it is already hidden; only a showing dialog is
	 * dismissed.
	 */
	final void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	private void init() {
	}
	
	public void setListener(PersonPanelCallback listener) {
		this.listener = listener;
	}
	public void setPhoneBound(boolean phoneBound){
		this.phoneBound = phoneBound;
	}
	public boolean isPhoneBound(){
		return this.phoneBound ;
	}
}
