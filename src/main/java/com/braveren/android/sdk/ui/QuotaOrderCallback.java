/*
 * Handles the server reply to an order request for a fixed amount. A success code hands the order
 * id to the activity, which then queries the order status. Code 41 and any other code end the flow
 * with a failure callback and a dialog. Each failure path dismisses the activity's progress
 * dialog. A missing field in a non-null reply is reported as a JSONException failure.
 */
package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class QuotaOrderCallback implements ResponseCallback {
    final RechargeByQuotaActivity activity;

    QuotaOrderCallback(RechargeByQuotaActivity rechargeByQuotaActivity) {
        this.activity = rechargeByQuotaActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        handleRechargeResponse((JSONObject) obj);
    }

    @Override
    public void onFailure(String str) {
        this.activity.dismissProgress();
        Logger.error("RechargeByQuotaActivity", str);
        if (this.activity.rechargeCallBack != null) {
            this.activity.rechargeCallBack.rechargeFaile("error");
        }
    }

    public void handleRechargeResponse(JSONObject jsonObject) {
        try {
            // Codes 24 and 1 both count as success; QuotaPayCallback accepts the same pair.
            if (jsonObject != null && (jsonObject.getInt("code") == 24 || jsonObject.getInt("code") == 1)) {
                String orderId = jsonObject.getJSONObject("data").getString("orderid");
                // These values are read and discarded. Because getInt and getString throw when
                // time, msg or sign is missing, such a reply fails here instead of reaching
                // queryOrderStatus.
                jsonObject.getJSONObject("data").getInt("time");
                jsonObject.getString("msg");
                jsonObject.getJSONObject("data").getString("sign");
                this.activity.queryOrderStatus(orderId);
            } else if (jsonObject.getInt("code") == 41) {
                this.activity.dismissProgress();
                String msg = jsonObject.getString("msg");
                Logger.error("RechargeByQuotaActivity", msg);
                if (this.activity.rechargeCallBack != null) {
                    this.activity.rechargeCallBack.rechargeFaile(msg);
                }
                // Shows the server's own message, unlike the generic text used for other codes.
                CommonUtil2.showDialog(this.activity.context, "充值失败！", msg, this.activity.dialogIcon, new NoOpDialogListener(this), null, false);
            } else {
                this.activity.dismissProgress();
                if (this.activity.rechargeCallBack != null) {
                    // optString does not throw when msg is absent, so the dialog below is still
                    // shown.
                    this.activity.rechargeCallBack.rechargeFaile(jsonObject.optString("msg"));
                }
                CommonUtil2.showDialog(this.activity.context, "充值失败！", "对不起，充值失败！", this.activity.dialogIcon, null, null, false);
            }
        } catch (JSONException e) {
            // This path reports the failure without showing any dialog.
            e.printStackTrace();
            this.activity.dismissProgress();
            Logger.error("RechargeByQuotaActivity", "JSONException");
            if (this.activity.rechargeCallBack != null) {
                this.activity.rechargeCallBack.rechargeFaile("JSONException");
            }
        }
    }
}
