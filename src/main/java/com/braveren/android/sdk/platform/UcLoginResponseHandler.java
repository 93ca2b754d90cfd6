/*
 * Handler for the server's verify reply after UC login. A code of 1 saves uid, passport and
 * session id to UserPrefs, where UcPayListener later reads them, and reports loginSuccess with
 * UserData built from the raw data text. Other codes pass the server's msg to loginFaile.
 */
package com.braveren.android.sdk.platform;

import android.os.Handler;
import android.os.Message;

import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.entity.UserData;
import com.braveren.android.sdk.utils.UserPrefs;

import org.json.JSONObject;

class UcLoginResponseHandler extends Handler {

    private final LoginCallBack loginCallBack;
    final UcLoginListener owner;

    UcLoginResponseHandler(UcLoginListener ucloginlistener, LoginCallBack loginCallBack) {
        super();
        owner = ucloginlistener;
        this.loginCallBack = loginCallBack;
    }

    /**
     * 消息分发
     */
    public void dispatchMessage(Message msg) {
        // The base dispatch runs first; what 1 carries the response text in obj, -1 means a
        // network error, and other values are a generic failure.
        super.dispatchMessage(msg);
        switch (msg.what) {
        case 1:
            try {
                JSONObject responseJson = new JSONObject(msg.obj.toString());
                int status = responseJson.getInt("code");
                // 返回错误码为1则登录成功，否则登录失败
                if (status == 1) {
                    JSONObject jobj = responseJson.getJSONObject("data");
                    // Each get throws if its key is missing or has the wrong type, which ends in
                    // the generic failure below.
                    UserPrefs.saveUid(owner.owner.context, jobj.getInt("uid"));
                    UserPrefs.savePassport(owner.owner.context, jobj.getString("passport"));
                    UserPrefs.saveSessionId(owner.owner.context, jobj.getString("sessionid"));
                    UserData userData = new UserData(responseJson.getString("data"));
                    loginCallBack.loginSuccess(userData);
                } else {
                    loginCallBack.loginFaile(responseJson.getString("msg"));
                }
            } catch (Exception jsonexception) {
                loginCallBack.loginFaile("登录失败，请稍后重试");
            }
            break;
        case -1:
            loginCallBack.loginFaile("网络错误，请稍后重试");
            break;
        default:
            loginCallBack.loginFaile("登录失败，请稍后重试");
            break;
        }
    }
}
