/*
 * Handles the server's verify reply for a Gfan login. When the code is 1, it saves uid, passport
 * and session id from the data object into UserPrefs, where the pay listeners read them back. It
 * then passes a UserData built from the data text to the login callback. Network errors, other
 * codes, bad replies and unknown message kinds each end in a single loginFaile call.
 */
package com.braveren.android.sdk.platform;

import android.os.Handler;
import android.os.Message;

import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.entity.UserData;
import com.braveren.android.sdk.utils.UserPrefs;

import org.json.JSONObject;

class LoginVerifyHandler extends Handler
{
  private final LoginCallBack callback;
  final GfanLoginCallback owner;

  LoginVerifyHandler(GfanLoginCallback paramGfanLoginCallback, LoginCallBack paramLoginCallBack)
  {
    this.owner = paramGfanLoginCallback;
    this.callback = paramLoginCallBack;
  }

  public void dispatchMessage(Message paramMessage)
  {
    super.dispatchMessage(paramMessage);
    switch (paramMessage.what) {
      case -1:
   	  this.callback.loginFaile("网络错误，请稍后重试");
   	  return;
      case 1:
        try{	        	
          JSONObject localJSONObject = new JSONObject(paramMessage.obj.toString());
          int i = localJSONObject.getInt("code");
          if (i == 1)
          {
            JSONObject localJSONObject2 = localJSONObject.getJSONObject("data");
            // These saves run before loginSuccess, so the stored session exists when the game is
            // told the login succeeded. A missing key throws and stops the later saves, but any
            // earlier saves remain.
            UserPrefs.saveUid(this.owner.owner.context, localJSONObject2.getInt("uid"));
            UserPrefs.savePassport(this.owner.owner.context, localJSONObject2.getString("passport"));
            UserPrefs.saveSessionId(this.owner.owner.context, localJSONObject2.getString("sessionid"));
            UserData localUserData = new UserData(localJSONObject.getString("data"));
            this.callback.loginSuccess(localUserData);    
          }else {
        	  callback.loginFaile(localJSONObject.getString("msg")); 
        	}
        }  catch (Exception localException){
        	this.callback.loginFaile("登录失败，请稍后重试");
        }
        return;
      default:
   	  this.callback.loginFaile("登录失败，请稍后重试");
   	  return;
      }
  }
}
