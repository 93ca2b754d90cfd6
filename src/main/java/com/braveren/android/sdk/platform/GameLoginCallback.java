/*
 * Game center login listener. A successful login's content is parsed as JSON for uid and session,
 * which are added to the common parameters and sent to the server for verification. A failed login
 * passes the SDK's message to loginFaile unchanged.
 */
package com.braveren.android.sdk.platform;

import com.nearme.gamecenter.open.api.ApiCallback;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.net.HttpClient;
import com.braveren.android.sdk.net.RequestParams;
import com.braveren.android.sdk.utils.ParamBuilder;

import org.json.JSONObject;

/**
 * Keeps the caller's login callback together with the owning SdkImpl. The game center's account is
 * checked with the server (verify.php), whose reply PartnerVerifyHandler turns into loginSuccess.
 */
class GameLoginCallback implements ApiCallback {

    private final LoginCallBack loginCallBack;
    final SdkImpl owner;

    GameLoginCallback(SdkImpl sdkimpl1, LoginCallBack loginCallback) {
        owner = sdkimpl1;
        loginCallBack = loginCallback;
    }

    // 登录成功，到服务器校验
    public void onSuccess(String content) {
        // A missing uid or session key, or content that is not JSON, throws and ends in the catch
        // below.
        try {
            JSONObject account = new JSONObject(content);
            RequestParams params = ParamBuilder.addCommonParams(owner.context, new RequestParams());
            params.put("uid", account.getString("uid"));
            params.put("session", account.getString("session"));
            HttpClient.request("https://api.gamesdk.example/sdk/partner/verify.php", params, new PartnerVerifyHandler(owner.context, loginCallBack));
        } catch (Exception e) {
            // Only parse and parameter errors get here; PartnerVerifyHandler handles the server
            // reply separately.
            loginCallBack.loginFaile("登录失败，请稍后重试");
        }
    }

    public void onFailure(String content) {
        loginCallBack.loginFaile(content);
    }
}
