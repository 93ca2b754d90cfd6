/*
 * Handles the server reply to a phone-binding request from BindPhoneDialog: every path hides the
 * dialog's loading indicator and shows a toast, and only a reply with code 1 marks the dialog as
 * bound and notifies its handler.
 */
package com.braveren.android.sdk.account;

import android.os.Message;

import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResponseCallback;

import org.json.JSONObject;

/**
 * 结果异步请求的回调类
 */
class BindPhoneCallback implements ResponseCallback {
	
	private final BindPhoneDialog owner;
	
	BindPhoneCallback(BindPhoneDialog dialog) {
		this.owner = dialog;
	}
	
	@Override
	public void onSuccess(Object result) {
		JSONObject json = (JSONObject)result;
		handleResponse(json);
	}

	@Override
	public void onFailure(String error) {
		Logger.debug(BindPhoneDialog.logTag, error);
		owner.hideLoading();
		CommonUtil2.showToast(owner.activity, "手机号码绑定失败！");
	}
	
	/**
	 * A missing code is read as 0 by optInt, so it falls to the failure branch.
	 */
	public void handleResponse(JSONObject json) {
		owner.hideLoading();
        Logger.debug(BindPhoneDialog.logTag, json.toString());
        String msg;
        switch(json.optInt("code")) {
        case 1:
	        msg = "手机号码绑定成功！";
	        owner.bound = true;
	        if (owner.handler != null) {
	        	// Sent only on success, with what set to 1, and skipped when the dialog has no
	        	// handler.
	        	Message uMessage = new Message();
				uMessage.what = 1;
				owner.handler.sendMessage(uMessage);
	        }
	        break;
        default:
        	msg = "手机号码绑定失败！";
        }
        CommonUtil2.showToast(owner.activity, msg);
	}

}
