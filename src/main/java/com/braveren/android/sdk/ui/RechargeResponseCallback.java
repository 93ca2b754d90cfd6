/*
 * Turns the server's reply to a quota recharge request into a result the user sees. Codes 24 and 1
 * are accepted only if the returned sign matches an md5 computed locally; they then show a dialog
 * whose CardPaySuccessListener reports success. Codes 19, 20 and 26, and all other codes, show a
 * toast and report the server's msg as a failure. A transport failure or a malformed reply is
 * reported to the callback as a failure too.
 */
package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeResponseCallback implements ResponseCallback {
    final RechargeByQuotaActivity activity;

    RechargeResponseCallback(RechargeByQuotaActivity activity) {
        this.activity = activity;
    }


    public void onSuccess(Object o) {
        this.handleRechargeResponse((JSONObject) o);
    }

    /**
     * On a network-level failure the raw msg only goes to the log, and the callback receives the
     * fixed text "error".
     */
    public void onFailure(String msg) {
        this.activity.dismissProgress();
        Logger.debug("RechargeActivity", msg);

        if (this.activity.rechargeCallBack != null) {
            this.activity.rechargeCallBack.rechargeFaile("error");
        }
    }

    public void handleRechargeResponse(JSONObject jsonObject) {
        try {
            // Progress is hidden before any parsing, so it also goes away when a JSONException
            // jumps to the catch block.
            this.activity.dismissProgress();
            if (null!=jsonObject && (jsonObject.getInt("code") == 24 ||
                    jsonObject.getInt("code") == 1)) {
                // Any missing field under data (orderid, time, sign) throws JSONException and ends
                // in the catch branch, not in a signature error.
                String orderId = jsonObject.getJSONObject("data").getString("orderid");
                int time = jsonObject.getJSONObject("data").getInt("time");
                // Example for the check below: orderid "A1", time 30 and app key "k" give
                // md5("A130k"), which must equal sign.
                String sign = jsonObject.getJSONObject("data").getString("sign");

                // The expected signature is md5 of orderid, then time, then the app
                // key, joined in that order. Changing the order or the types changes the string
                // and rejects every order.
                if (sign.equals(CommonUtil2.md5(orderId + time + _37WanPayManager.getInstance().getAppkey()))) {

                    // The time from the reply is handed on so the success listener can stamp it
                    // onto the user.
                    CommonUtil2.showDialog(this.activity, "提示", "预计时间1-10分钟到账",
                            this.activity.dialogIcon, new CardPaySuccessListener(this, time), null,
                            false);
                } else {
                    Logger.debug("RechargeActivity", "签名错误!!！");

                    if (this.activity.rechargeCallBack != null) {
                        this.activity.rechargeCallBack.rechargeFaile("签名错误!!！");
                    }
                }
            } else if (null!=jsonObject && (jsonObject.getInt("code") == 19 ||
                    jsonObject.getInt("code") == 20 || jsonObject.getInt("code") == 26)) {
                CommonUtil2.showToast(this.activity, "系统故障或繁忙，请稍后再试");
                String msg = jsonObject.getString("msg");
                if (this.activity.rechargeCallBack != null) {

                    this.activity.rechargeCallBack
                            .rechargeFaile(msg);
                }
            } else {
                // A reply with any other code but no msg field lands in the catch block instead of
                // this branch.
                String rechargeFailMessage = jsonObject.getString("msg");
                Logger.debug("RechargeActivity", rechargeFailMessage);
                CommonUtil2.showToast(this.activity, "充值失败，请稍后再试");
                if (this.activity.rechargeCallBack != null) {
                    this.activity.rechargeCallBack
                            .rechargeFaile(rechargeFailMessage);
                }
            }
        } catch (JSONException e) {
            CommonUtil2.showToast(this.activity, "充值失败，请稍后再试");
            e.printStackTrace();
            Logger.debug("RechargeActivity", "JSONException");

            if (this.activity.rechargeCallBack != null) {
                this.activity.rechargeCallBack.rechargeFaile("JSONException");
            }
        }
    }
}
