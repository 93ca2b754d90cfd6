/*
 * Handler for the server's pay-init reply that starts a game center payment. A reply with code 1
 * has its data field decoded with Gson into a PayBean. Its money, notify URL, order id,
 * description and name build the ProductInfo, which goes to doPaymentForNBAO together with a
 * GameCenterPayCallback that reports the final result. Any other code, a network error or a parse
 * failure is sent to rechargeFaile.
 */
package com.braveren.android.sdk.platform;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.nearme.gamecenter.open.api.GameCenterSDK;
import com.nearme.gamecenter.open.api.ProductInfo;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.entity.PayBean;

import org.json.JSONObject;

class GamePayCallback extends Handler {

    private final RechargeCallBack rechargeCallBack;
    final SdkImpl owner;

    GamePayCallback(SdkImpl sdkimpl1, RechargeCallBack rechargecallback) {
        super();
        owner = sdkimpl1;
        rechargeCallBack = rechargecallback;
    }

    public void dispatchMessage(Message msg) {
        // The base dispatch runs first, then the switch reads what: 1 carries the response text in
        // obj, -1 is a network error, and anything else is a generic failure.
        super.dispatchMessage(msg);
        switch (msg.what) {
        case 1:
            try {
                JSONObject responseJson = new JSONObject(msg.obj.toString());
                int status = responseJson.getInt("code");
                if (status == 1) {
                    String resultStr = responseJson.getString("data");
                    Gson gson = new Gson();
                    PayBean payDataBean = gson.fromJson(resultStr, PayBean.class);
                    // The SDK's current context is set to the owner's context before the payment
                    // call uses it.
                    GameCenterSDK.setmCurrentContext(owner.context);
                    ProductInfo productInfo = new ProductInfo(payDataBean.getMoney(), payDataBean.getNotifyUrl(), "",
                            payDataBean.getOrderid(), payDataBean.getProductDescription(),
                            payDataBean.getProductName(), 1, 1);
                    GameCenterSDK.getInstance().doPaymentForNBAO(new GameCenterPayCallback(this, rechargeCallBack),
                            productInfo);
                } else {
                    rechargeCallBack.rechargeFaile(responseJson.getString("msg"));
                }
            } catch (Exception jsonexception) {
                rechargeCallBack.rechargeFaile("支付失败，请稍后重试");
            }
            break;

        case -1:
            rechargeCallBack.rechargeFaile("网络错误，请稍后重试");
            break;
        default:
            rechargeCallBack.rechargeFaile("支付失败，请稍后重试");
            break;
        }

    }
}
