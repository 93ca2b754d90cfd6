/*
 * Handles the server reply that creates a payment order, and launches the payment. A success reply
 * is checked by comparing its sign with an MD5 of order id, time and app key. Only a matching
 * reply updates the current user's time and passes the order info, the activity's handler and the
 * activity to OrderRequest.pay. The progress dialog is dismissed before anything else, and
 * failures go to the recharge callback, when one is set, with a reason message.
 */
package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.model.UserInfo;
import com.braveren.android.sdk.pay.OrderRequest;
import com.braveren.android.sdk.util.AccountHelper;
import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class QuotaPayCallback implements ResponseCallback {
    final RechargeByQuotaActivity activity;

    QuotaPayCallback(RechargeByQuotaActivity rechargeByQuotaActivity) {
        this.activity = rechargeByQuotaActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        handlePayResponse((JSONObject) obj);
    }

    @Override
    public void onFailure(String str) {
        this.activity.dismissProgress();
        Logger.error("RechargeByQuotaActivity", str);
        if (this.activity.rechargeCallBack != null) {
            this.activity.rechargeCallBack.rechargeFaile(str);
        }
    }

    public void handlePayResponse(JSONObject jsonObject) {
        try {
            this.activity.dismissProgress();
            // Any code other than 24 or 1 shows the server msg as a toast and reports it as the
            // failure reason.
            if (jsonObject == null || !(jsonObject.getInt("code") == 24 || jsonObject.getInt("code") == 1)) {
                String msg = jsonObject.getString("msg");
                CommonUtil2.showToast(this.activity.getApplicationContext(), msg);
                Logger.error("RechargeByQuotaActivity", msg);
                if (this.activity.rechargeCallBack != null) {
                    this.activity.rechargeCallBack.rechargeFaile(msg);
                    return;
                }
                return;
            }
            String string2 = jsonObject.getJSONObject("data").getString("orderid");
            int i = jsonObject.getJSONObject("data").getInt("time");
            // orderinfo is the payload handed to OrderRequest.pay below. For orderid "A7", time
            // 1200 and app key "k", the check that follows expects the MD5 of "A71200k", with time
            // appended as a decimal integer.
            String orderInfo = jsonObject.getJSONObject("data").getString("orderinfo");
            // The server signs orderid + time + app key
            if (jsonObject.getJSONObject("data").getString("sign").equals(CommonUtil2.md5(new StringBuilder(String.valueOf(string2)).append(i).append(_37WanPayManager.getInstance().getAppkey()).toString()))) {
                try {
                    // The user record gets the server time before it is saved back as the current
                    // user; if neither source has a user, null is saved.
                    UserInfo userData = _37WanPayManager.getInstance().getUserData();
                    if (userData == null) {
                        userData = AccountHelper.getCurrentUser();
                    }
                    if (userData != null) {
                        userData.setTime(Integer.valueOf(i));
                    }
                    AccountHelper.setCurrentUser(userData);
                    // When pay returns true, the loading view is replaced by a "正在支付" progress
                    // dialog kept in activity.progressDialog. When it returns false, nothing more
                    // happens here and no callback is sent.
                    if (new OrderRequest().pay(orderInfo, this.activity.handler, 1, this.activity)) {
                        this.activity.dismissLoading();
                        this.activity.progressDialog = CommonUtil2.createProgressDialog(this.activity, null, "正在支付", false, true);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    CommonUtil2.showToast(this.activity, "支付失败");
                    if (this.activity.rechargeCallBack != null) {
                        this.activity.rechargeCallBack.rechargeFaile("支付失败");
                    }
                    return;
                }
            } else {
                // A mismatched sign stops the flow with only a log line and the callback; no toast
                // or dialog tells the user.
                Logger.error("RechargeByQuotaActivity", "签名错误!!！");
                if (this.activity.rechargeCallBack != null) {
                    this.activity.rechargeCallBack.rechargeFaile("签名错误!!！");
                    return;
                }
                return;
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
            Logger.error("RechargeByQuotaActivity", "JSONException");
            if (this.activity.rechargeCallBack != null) {
                this.activity.rechargeCallBack.rechargeFaile("JSONException");
            }
        }
    }
}
