/*
 * Game center payment result listener created by GamePayCallback. On success it reports a recharge
 * with user data rebuilt from saved preferences, read through the owning SdkImpl's context; on
 * failure it forwards the SDK's message.
 */
package com.braveren.android.sdk.platform;

import com.nearme.gamecenter.open.api.ApiCallback;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.entity.UserData;
import com.braveren.android.sdk.utils.UserPrefs;

class GameCenterPayCallback implements ApiCallback {

    private final RechargeCallBack rechargeCallBack;
    final GamePayCallback handler;

    GameCenterPayCallback(GamePayCallback gamepaycallback, RechargeCallBack rechargecallback) {
        handler = gamepaycallback;
        rechargeCallBack = rechargecallback;
    }

    // 支付成功
    public void onSuccess(String content) {
        // The time field is the current time in seconds, e.g. 5000 ms becomes the text "5" and
        // then 5; uid, passport and session id come from UserPrefs.
        UserData data = new UserData(
                UserPrefs.getUid(handler.owner.context),
                UserPrefs.getPassport(handler.owner.context),
                "",
                UserPrefs.getSessionId(handler.owner.context),
                Integer.parseInt(System.currentTimeMillis() / 1000 + ""),
                false);
        rechargeCallBack.rechargeSuccess(data);
    }

    public void onFailure(String content) {
        rechargeCallBack.rechargeFaile(content);
    }
}
