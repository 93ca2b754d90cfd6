/*
 * Processes the result of an account registration request for RegisterDialog. A code 1 reply is
 * accepted only when its sign equals the MD5 of sessionid, uid, time and the app key. The new user
 * is then stored in _37WanPayManager and put first in its user list, the device is marked as not
 * new, login state is saved, the login callback is told, and the dialog and stacked activities
 * close. Codes 18, 9 and 16 show the server message and clear both input fields; other codes and
 * failures call loginFaile and show a failure toast.
 */
package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.activity.ActivityStack;
import com.braveren.android.sdk.model.UserInfo;
import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResponseCallback;
import com.braveren.android.sdk.util.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback implements ResponseCallback {
	final RegisterDialog registerWindow;

	RegisterCallback(RegisterDialog dialog){
		
		registerWindow = dialog;
	}
 
	@Override
	public void onSuccess(Object obj) {
		JSONObject jsonObj = (JSONObject)obj;
		handleRegisterResponse(jsonObj);
	}

	@Override
	public void onFailure(String ex) {
		// Transport failures log the error, show the generic failure toast and reset the dialog
		// before telling the login callback.
		Logger.debug(registerWindow.logTag, ex);
		CommonUtil2.showToast(registerWindow.activity,"注册失败");
		registerWindow.hideLoading();
		registerWindow.resetRequestState();
		if(registerWindow.loginCallBack!=null){
			registerWindow.loginCallBack.loginFaile(ex);
		}
			
	}

	public  void handleRegisterResponse(JSONObject jsonObj) {
		try {
			// Loading and request state are cleared before parsing, so the dialog is usable again
			// whatever the outcome.
			registerWindow.hideLoading();
			registerWindow.resetRequestState();
			// A missing msg throws here and is handled by the catch block.
			String msg = jsonObj.getString("msg");
			if (jsonObj != null && jsonObj.getInt("code") == 1) {
				String session = jsonObj.getJSONObject("data").getString("sessionid");
				int uid = jsonObj.getJSONObject("data").getInt("uid");
				int time = jsonObj.getJSONObject("data").getInt("time");
				String sign = jsonObj.getJSONObject("data").getString("sign");
				// Same check as at login. Example: sessionid "s1", uid 7, time 99 and app key K
				// give the digest input "s1799K".
				if (sign.equals(CommonUtil2.md5(session + uid + time
						+ _37WanPayManager.getInstance().getAppkey()))) {
					// A newly registered account is always saved with the remember flag set to
					// true.
					UserInfo userdata = new UserInfo(uid, registerWindow.userName,
							registerWindow.password, session,time,true);					
					_37WanPayManager.getInstance().setUserData(userdata);
					// Inserted at index 0 with no check for an existing entry of the same name.
					_37WanPayManager.getInstance().getAllUserData().add(0, userdata);
					Logger.debug(registerWindow.logTag, "注册成功");
					// Registration succeeded, so the manager is told the device is no longer new.
					_37WanPayManager.getInstance().setNewDevice(false);
					SessionManager.getInstance().setLoginState(registerWindow.activity,
							_37WanPayManager.getInstance().getAppkey(), true);
					if(registerWindow.loginCallBack!=null){
						registerWindow.loginCallBack.loginSuccess(userdata);
					}
					registerWindow.dismiss();
					ActivityStack.getInstance().finishAll();
					CommonUtil2.showWelcomeToast(registerWindow.activity,registerWindow.userName);

				} else {
					Logger.debug(registerWindow.logTag, msg);
					CommonUtil2.showToast(registerWindow.activity,"注册失败");
				}
			} else if(jsonObj!=null&&jsonObj.getInt("code")==18){
				CommonUtil2.showToast(registerWindow.activity,msg);
				if(registerWindow.userNameEdit!=null){
					registerWindow.userNameEdit.setText(null);
				}
				if(registerWindow.passwordEdit!=null){
					registerWindow.passwordEdit.setText(null);
				}
			}else if(jsonObj!=null&&jsonObj.getInt("code")==9){
				CommonUtil2.showToast(registerWindow.activity,msg);
				if(registerWindow.userNameEdit!=null){
					registerWindow.userNameEdit.setText(null);
				}
				if(registerWindow.passwordEdit!=null){
					registerWindow.passwordEdit.setText(null);
				}
			}else if(jsonObj!=null&&jsonObj.getInt("code")==16){
				CommonUtil2.showToast(registerWindow.activity,msg);
				if(registerWindow.userNameEdit!=null){
					registerWindow.userNameEdit.setText(null);
				}
				if(registerWindow.passwordEdit!=null){
					registerWindow.passwordEdit.setText(null);
				}
			}else {
				if(registerWindow.loginCallBack!=null){
					registerWindow.loginCallBack.loginFaile(msg);
				}
				Logger.debug(registerWindow.logTag, msg);
				CommonUtil2.showToast(registerWindow.activity,"注册失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.debug(registerWindow.logTag, "JSONException");
			registerWindow.resetRequestState();
			if(registerWindow.loginCallBack!=null){
				registerWindow.loginCallBack.loginFaile(e.getLocalizedMessage());
			}
			CommonUtil2.showToast(registerWindow.activity,"注册失败");
		}
	}
}
