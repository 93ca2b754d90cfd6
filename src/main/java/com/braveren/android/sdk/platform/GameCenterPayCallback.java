package com.braveren.android.sdk.platform;

import com.nearme.gamecenter.open.api.ApiCallback;
import com.braveren.android.sdk.apinterface.RechargeCallBack;

/**
 * Links the payment result back to the handler that started it and to the caller's callback.
 */
class GameCenterPayCallback implements ApiCallback {

    private final RechargeCallBack rechargeCallBack;
    final GamePayCallback handler;

    GameCenterPayCallback(GamePayCallback gamepaycallback, RechargeCallBack rechargecallback) {
        handler = gamepaycallback;
        rechargeCallBack = rechargecallback;
    }
}
