package com.braveren.android.sdk.account;

import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResponseCallback;

import org.json.JSONObject;

/**
 * 安全中心请求的回调类
 */
class SecurityCallback implements ResponseCallback {
	
	private final AccountSecurityView owner;
	
	SecurityCallback(AccountSecurityView center) {
		this.owner = center;
	}

	@Override
	public void onSuccess(Object result) {
		JSONObject json = (JSONObject)result;
		handleResponse(json);
	}

	@Override
	public void onFailure(String error) {
		Logger.debug(AccountSecurityView.accountTag, error);
		owner.dismissProgress();
		// A failed check counts as not bound.
		owner.phoneBound = false;
	}
	
	/**
	 * 处理请求返回的结果
	 * @param json
	 */
	public void handleResponse(JSONObject json) {
		owner.dismissProgress();
        Logger.debug(AccountSecurityView.accountTag, json.toString());
        // Code -3 sets phoneBound to true; code 1 and every other code, including a missing one read
        // as 0, set it false.
        switch(json.optInt("code")) {
        case 1:
        	owner.phoneBound = false;
        	break;
        case -3:
        	owner.phoneBound = true;
        	break;
        default:
        	owner.phoneBound = false;
        }
	}

}
