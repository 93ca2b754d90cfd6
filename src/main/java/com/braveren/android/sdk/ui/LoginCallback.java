/*
 * Processes the result of a login request for LoginDialog. A code 1 reply is accepted only when
 * its sign equals the MD5 of sessionid, uid, time and the app key. On a match it stores the user
 * in _37WanPayManager, moves the account to the front of the dialog's user list, saves the login
 * state, notifies the login callback, and closes the dialog and the stacked activities. Other
 * codes and failures clear the loading state, show a toast and, except for a sign mismatch, call
 * loginFaile.
 */
package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.model.UserInfo;
import com.braveren.android.sdk.activity.ActivityStack;
import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResponseCallback;
import com.braveren.android.sdk.util.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback implements ResponseCallback {
	final  LoginDialog loginWindow;

	LoginCallback(LoginDialog loginwindow){
		loginWindow = loginwindow;
	}

	@Override
	public void onSuccess(Object obj) {
		JSONObject jsonObj = (JSONObject) obj;
		handleLoginResponse(jsonObj);
	}

	@Override
	public void onFailure(String ex) {
		// Loading and request state are cleared first so the dialog accepts a new attempt.
		loginWindow.hideLoading();
		loginWindow.resetRequestState();
		Logger.debug("LoginWindow", ex);
		CommonUtil2.showToast(loginWindow.activity,"登录失败");
		if(loginWindow.loginCallBack!=null){
			loginWindow.loginCallBack.loginFaile(ex);;
		}
	}

	public  void handleLoginResponse(JSONObject jsonObj) {
		String msg;
		try {
			// msg is read before anything else, so a reply without it is handled entirely by the
			// catch block, which also hides loading and resets the request state.
			msg = jsonObj.getString("msg");
			loginWindow.hideLoading();
			loginWindow.resetRequestState();
			if (jsonObj != null && jsonObj.getInt("code") == 1) {
				
				String session = jsonObj.getJSONObject("data").getString("sessionid");
				int uid = jsonObj.getJSONObject("data").getInt("uid");
				int time = jsonObj.getJSONObject("data").getInt("time");
				String sign = jsonObj.getJSONObject("data").getString("sign");
				// Example: sessionid "abc", uid 42, time 1000 and app key K are joined as
				// "abc421000K" before hashing. A mismatch only logs and shows a toast;
				// loginCallBack is not told.
				if (sign.equals(CommonUtil2.md5(session + uid + time
						+ _37WanPayManager.getInstance().getAppkey()))) {
					// The remember flag is taken from the dialog's checkbox at the moment the
					// reply arrives.
					UserInfo userdata = new UserInfo(uid, loginWindow.userName,
							loginWindow.password, session,time,loginWindow.rememberCheckBox.isChecked());					
				   _37WanPayManager.getInstance().setUserData(userdata);
				   // Removes at most one earlier entry with the same user name, so the insert
				   // below does not duplicate the account.
				   for (int i = 0; i < loginWindow.userList.size(); i++) {
					      if(((UserInfo) loginWindow.userList.get(i)).getUserName().equals(loginWindow.userName)){
							     loginWindow.userList.remove(i);
							     break;
						      }
					  }
				       // Index 0 keeps the most recent login first in the list.
				       loginWindow.userList.add(0, userdata);
				       
					Logger.debug("LoginWindow", "登录成功");
					SessionManager.getInstance().setLoginState(loginWindow.activity,
							_37WanPayManager.getInstance().getAppkey(), true);
					if(loginWindow.loginCallBack!=null){
						loginWindow.loginCallBack.loginSuccess(userdata);
					}
					loginWindow.dismiss();
					// The stacked SDK activities are closed after the dialog is dismissed and
					// before the welcome toast is shown.
					ActivityStack.getInstance().finishAll();
					CommonUtil2.showWelcomeToast(loginWindow.activity,loginWindow.userName);
					
				} else {
					Logger.debug("LoginWindow", msg);
					CommonUtil2.showToast(loginWindow.activity,"登录失败");
				}
			}else if(jsonObj.getInt("code")==17) {
				Logger.debug("LoginWindow", msg);
				CommonUtil2.showToast(loginWindow.activity,msg);
				if(loginWindow.loginCallBack!=null){
					loginWindow.loginCallBack.loginFaile(msg);;
				}
			}else if(jsonObj.getInt("code")==16) {
				Logger.debug("LoginWindow", msg);
				CommonUtil2.showToast(loginWindow.activity,msg);
				if(loginWindow.loginCallBack!=null){
					loginWindow.loginCallBack.loginFaile(msg);;
				}
			}else if(jsonObj.getInt("code")==10) {
				Logger.debug("LoginWindow", msg);
				CommonUtil2.showToast(loginWindow.activity,msg);
				if(loginWindow.loginCallBack!=null){
					loginWindow.loginCallBack.loginFaile(msg);;
				}
			}else{
				CommonUtil2.showToast(loginWindow.activity,"登录失败");
				Logger.debug("LoginWindow", msg);
				if(loginWindow.loginCallBack!=null){
					loginWindow.loginCallBack.loginFaile(msg);;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			loginWindow.hideLoading();
			loginWindow.resetRequestState();
			if(loginWindow.loginCallBack!=null){
				loginWindow.loginCallBack.loginFaile(e.getLocalizedMessage());;
			}
			CommonUtil2.showToast(loginWindow.activity,"登录失败");
			Logger.debug("LoginWindow", "JSONException");
		}
	}
}
