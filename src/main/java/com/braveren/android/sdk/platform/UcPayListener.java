/*
 * UC payment result listener. Code 0 with an order reports rechargeSuccess, using user data
 * rebuilt from the uid, passport and session id saved at login and read through the owning
 * handler's UcSdk context.
 */
package com.braveren.android.sdk.platform;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.info.OrderInfo;

import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.entity.UserData;
import com.braveren.android.sdk.utils.UserPrefs;

/**
 * UC PAY
 * 
 */
class UcPayListener implements UCCallbackListener<OrderInfo> {

    private final RechargeCallBack rechargeCallBack;
    final UcPayHandler owner;

    UcPayListener(UcPayHandler ucPayHandler, RechargeCallBack rechargecallback) {
        owner = ucPayHandler;
        rechargeCallBack = rechargecallback;
    }

    /**
     * 0 is paid and -500 cancelled; any other code is a failed payment.
     */
    public void onPayResult(int resultCode, OrderInfo orderInfo) {
        // 支付结果返回
        if (resultCode == 0) {
            // A success code without OrderInfo is still reported as a failure.
            if (orderInfo != null) {
                // The time field is the current time in seconds, e.g. 5000 ms becomes the text "5"
                // and then 5.
                UserData userData = new UserData(UserPrefs.getUid(owner.owner.context),
                        UserPrefs.getPassport(owner.owner.context), "", UserPrefs.getSessionId(owner.owner.context),
                        Integer.valueOf(Integer.parseInt(System.currentTimeMillis() / 1000L + "")), false);
                rechargeCallBack.rechargeSuccess(userData);
            } else {
                rechargeCallBack.rechargeFaile("充值失败，请稍后重试");
            }
        }
        // 用户取消支付结果返回
        else if (resultCode == -500) {
            rechargeCallBack.rechargeFaile("取消充值");
        } else {
            rechargeCallBack.rechargeFaile("充值失败，请稍后重试");
        }
    }

    /**
     * The UC SDK calls this; it forwards to onPayResult.
     */
    public void callback(int i, OrderInfo obj) {
        onPayResult(i, obj);
    }
}
