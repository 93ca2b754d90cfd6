package com.braveren.android.sdk.platform;

import android.os.Handler;
import android.os.Message;

import com.nearme.gamecenter.open.api.ApiCallback;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.entity.UserData;
import com.braveren.android.sdk.net.HttpClient;
import com.braveren.android.sdk.net.RequestParams;
import com.braveren.android.sdk.utils.ParamBuilder;
import com.braveren.android.sdk.utils.UserPrefs;

import org.json.JSONObject;

/**
 * Keeps the caller's login callback together with the owning SdkImpl. The game center's account is
 * checked with the server (verify.php), and this Handler turns the reply into loginSuccess.
 */
class GameLoginCallback extends Handler implements ApiCallback {

    private final LoginCallBack loginCallBack;
    final SdkImpl owner;

    GameLoginCallback(SdkImpl sdkimpl1, LoginCallBack loginCallback) {
        owner = sdkimpl1;
        loginCallBack = loginCallback;
    }

    // 登录成功，到服务器校验
    public void onSuccess(String content) {
        try {
            JSONObject account = new JSONObject(content);
            RequestParams params = ParamBuilder.addCommonParams(owner.context, new RequestParams());
            params.put("uid", account.getString("uid"));
            params.put("session", account.getString("session"));
            HttpClient.request("https://api.gamesdk.example/sdk/partner/verify.php", params, this);
        } catch (Exception e) {
            loginCallBack.loginFaile("登录失败，请稍后重试");
        }
    }

    public void onFailure(String content) {
        loginCallBack.loginFaile(content);
    }

    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
        case 1:
            try {
                JSONObject jo = new JSONObject(msg.obj.toString());
                if (jo.getInt("code") == 1) {
                    JSONObject data = jo.getJSONObject("data");
                    UserPrefs.saveUid(owner.context, data.getInt("uid"));
                    UserPrefs.savePassport(owner.context, data.getString("passport"));
                    UserPrefs.saveSessionId(owner.context, data.getString("sessionid"));
                    loginCallBack.loginSuccess(new UserData(jo.getString("data")));
                } else {
                    loginCallBack.loginFaile(jo.getString("msg"));
                }
            } catch (Exception e) {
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
