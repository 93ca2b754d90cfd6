/*
 * Handler for the server's order reply that starts a UC payment. Unlike the login handlers, it
 * reads the status from "state" and the error text from "MSG". On state 1 the data is decoded into
 * a PayBean whose order id, server id and money fill a PaymentInfo, and UcPayListener reports the
 * final result.
 */
package com.braveren.android.sdk.platform;

import android.os.Handler;
import android.os.Message;

import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.PaymentInfo;

import com.google.gson.Gson;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.entity.PayBean;

import org.json.JSONObject;

class UcPayHandler extends Handler {

    private final RechargeCallBack rechargeCallBack;
    final UcSdk owner;

    UcPayHandler(UcSdk ucSdk, RechargeCallBack rechargecallback) {
        super();
        owner = ucSdk;
        rechargeCallBack = rechargecallback;
    }

    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
        case 1:
            try {
                JSONObject responseJson = new JSONObject(msg.obj.toString());
                int status = responseJson.getInt("state");
                if (status == 1) {
                    String resultStr = responseJson.getString("data");
                    Gson gson = new Gson();
                    PayBean payDataBean = gson.fromJson(resultStr, PayBean.class);
                    PaymentInfo paymentInfo = new PaymentInfo();
                    paymentInfo.setCustomInfo(payDataBean.getOrderid());
                    // serverId must be numeric text, e.g. "12" gives 12; otherwise a
                    // NumberFormatException goes to the outer catch and the generic pay failure.
                    paymentInfo.setServerId(Integer.parseInt(payDataBean.getServerId()));
                    paymentInfo.setAmount(payDataBean.getMoney());
                    try {
                        // Payment runs on the context that UcSdk.init stored. A null-listener
                        // error from pay gets its own failure message, separate from the outer
                        // catch.
                        UCGameSDK.defaultSDK().pay(owner.context, paymentInfo, new UcPayListener(this, rechargeCallBack));
                    } catch (UCCallbackListenerNullException e) {
                        rechargeCallBack.rechargeFaile("充值失败");
                    }
                } else {
                    rechargeCallBack.rechargeFaile(responseJson.getString("MSG"));
                }
            } catch (Exception e) {
                rechargeCallBack.rechargeFaile("支付失败，请稍后重试");
            }
            break;
        case -1:
            rechargeCallBack.rechargeFaile("网络错误，请稍后重试");
            break;
        default:
            rechargeCallBack.rechargeFaile("支付失败，请稍后重试");
        }
    }
}
