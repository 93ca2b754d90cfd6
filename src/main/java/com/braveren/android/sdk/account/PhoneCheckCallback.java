/*
 * Sets the dialog's bound flag from the server's phone-binding status check and redraws the
 * dialog, hiding loading first on every path before calling updateView.
 */
package com.braveren.android.sdk.account;

import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResponseCallback;

import org.json.JSONObject;

/**
 * 状态检测的回调类
 */
class PhoneCheckCallback implements ResponseCallback {
	
	private final BindPhoneDialog owner;
	
	PhoneCheckCallback(BindPhoneDialog dialog) {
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
		// A failed request is treated as not bound.
		owner.bound = false;
		owner.updateView();
	}
	
	public void handleResponse(JSONObject json) {
		owner.hideLoading();
        Logger.debug(BindPhoneDialog.logTag, json.toString());
        // Only code -3 means bound; any other value, including a missing code read as 0, means not
        // bound.
        switch(json.optInt("code")) {
        case -3://已绑定状态
        	owner.bound = true;
        	break;
        default://未绑定状态
        	owner.bound = false;
        }
        owner.updateView();
	}

}
