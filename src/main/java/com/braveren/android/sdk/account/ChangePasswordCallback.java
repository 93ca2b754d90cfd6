/*
 * Handles the outcome of the change-password request sent by ChangePasswordView. Both outcomes
 * dismiss the view's loading dialog and show a toast. A response whose code is 1 also sends the
 * new password to the view's result handler, if one was supplied.
 */
package com.braveren.android.sdk.account;

import android.os.Message;

import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResponseCallback;

import org.json.JSONObject;

class ChangePasswordCallback implements ResponseCallback {

	final ChangePasswordView owner;

	ChangePasswordCallback(final ChangePasswordView owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(final Object obj) {
		// The cast assumes the parser delivers a JSONObject; any other type throws
		// ClassCastException here.
		handleResult((JSONObject) obj);
	}

	@Override
	public void onFailure(final String message) {
		Logger.debug(ChangePasswordView.logTag, message);
		owner.dismissLoading();
		CommonUtil2.showToast(owner.activity, "密码修改失败！");
	}

	public void handleResult(final JSONObject responseObj) {
		owner.dismissLoading();
		Logger.debug(ChangePasswordView.logTag, responseObj.toString());
		String msg;
		// optInt gives 0 when code is absent or not numeric, which takes the failure branch.
		final int responseCode = responseObj.optInt("code");
		switch (responseCode) {
		case 1:
			msg = "密码修改成功！";
			if (null != owner.resultHandler) {
				Message msg1 = new Message();
				msg1.obj = owner.getNewPassword();
				// what 0 marks success; obj carries the untrimmed new password.
				msg1.what = 0;
				owner.resultHandler.sendMessage(msg1);
			}
			break;
		default:
			msg = "密码修改失败！";
			break;
		}
		CommonUtil2.showToast(owner.activity, msg);
	}
}
