/*
 * Reports the result of a request for an SMS verification code with a toast, hiding the dialog's
 * loading indicator first on every path; it changes no dialog state.
 */
package com.braveren.android.sdk.account;

import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResponseCallback;

import org.json.JSONObject;

/**
 * 结果异步请求的回调类
 */
class SmsSendCallback implements ResponseCallback {
	
	private final BindPhoneDialog owner;
	
	SmsSendCallback(BindPhoneDialog dialog) {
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
		CommonUtil2.showToast(owner.activity, "短信验证码获取失败！");
	}
	
	public void handleResponse(JSONObject json) {
		owner.hideLoading();
        Logger.debug(BindPhoneDialog.logTag, json.toString());
        String msg;
        // Only code 1 counts as sent; a missing code is read as 0 and reported as a failure.
        switch(json.optInt("code")) {
        case 1:
	        msg = "短信验证码获取成功！";
	        break;
        default:
        	msg = "短信验证码获取失败！";
        }
        CommonUtil2.showToast(owner.activity, msg);
	}

}
