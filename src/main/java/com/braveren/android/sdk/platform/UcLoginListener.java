/*
 * UC login result listener. On success it shows the floating button, then asks the server to
 * verify the UC session and leaves the reply to UcLoginResponseHandler, which calls the caller's
 * LoginCallBack.
 */
package com.braveren.android.sdk.platform;

import android.app.Activity;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;

import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.net.HttpClient;
import com.braveren.android.sdk.net.RequestParams;
import com.braveren.android.sdk.utils.ParamBuilder;

/**
 * UC LOGIN
 * 
 */
class UcLoginListener implements UCCallbackListener<String> {

    private final Activity activity;
    private final LoginCallBack loginCallBack;
    final UcSdk owner;

    UcLoginListener(UcSdk ucSdk, Activity activity, LoginCallBack loginCallBack) {
        owner = ucSdk;
        this.activity = activity;
        this.loginCallBack = loginCallBack;
    }

    /**
     * Result codes other than 0 (cancelled, exited or failed login) are reported through loginFaile.
     */
    public void onLoginResult(int resultCode, String sid) {
        // 登陆接口的登陆结果回调接口
        if (resultCode == 0) {
            // This casts the context stored by UcSdk.init, so init must have run with an Activity.
            owner.showFloatButton((Activity) owner.context);
            RequestParams requestParams = new RequestParams();
            RequestParams paramsBuilder = ParamBuilder.addCommonParams(activity, requestParams);
            // The session id is read again from the UC SDK rather than taken from the callback
            // argument.
            paramsBuilder.put("sid", UCGameSDK.defaultSDK().getSid());
            HttpClient.request("https://sy.api.sdkhost.example/sdk/partner/verify.php", paramsBuilder,
                    new UcLoginResponseHandler(this, loginCallBack));
        } else {
            loginCallBack.loginFaile("登录失败，请稍后重试");
        }
    }

    /**
     * The UC SDK calls this; it forwards the code and the session string to onLoginResult.
     */
    public void callback(int i, String obj) {
        onLoginResult(i, obj);
    }
}
