/*
 * Fills the recharge screen's wallet balance label from the balance query reply. A reply with code
 * 1 shows the amount as plain text. Any other outcome shows the balance as a red "未知", which
 * RechargeConfirmClickListener later reads as zero. The loading view is dismissed first on every
 * path.
 */
package com.braveren.android.sdk.ui;

import android.text.Html;
import android.widget.Toast;

import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class WalletBalanceCallback implements ResponseCallback {
    final RechargeByQuotaActivity activity;

    WalletBalanceCallback(RechargeByQuotaActivity rechargeByQuotaActivity) {
        this.activity = rechargeByQuotaActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        handleBalanceResponse((JSONObject) obj);
    }

    @Override
    public void onFailure(String str) {
        this.activity.dismissLoading();
        Toast.makeText(this.activity, "请求失败", Toast.LENGTH_SHORT).show();
        this.activity.quotaTipsText.setText(Html.fromHtml("您的钱包余额为: <font color=#ff0000>未知</font>"));
    }

    public void handleBalanceResponse(JSONObject jsonObject) {
        // Default message, used for a null reply and for a JSONException thrown before msg is
        // read.
        String str = "请求超时,请尝试手动刷新。";
        this.activity.dismissLoading();
        try {
            if (jsonObject != null) {
                str = jsonObject.getString("msg");
                // optInt returns 0 when code is missing, so such a reply takes the unknown path
                // instead of throwing.
                if (jsonObject.optInt("code") == 1) {
                    String balance = jsonObject.getJSONObject("data").getString("money");
                    // Keep this exact wording and spacing: RechargeConfirmClickListener strips
                    // "您的钱包余额为:", spaces and "元" from it to get the number back.
                    this.activity.quotaTipsText.setText("您的钱包余额为: " + balance + " 元");
                    return;
                }
                Logger.debug("xingchen_wallet", str);
                this.activity.quotaTipsText.setText(Html.fromHtml("您的钱包余额为: <font color=#ff0000>未知</font>"));
                return;
            }
            Toast.makeText(this.activity, "请求超时,请尝试手动刷新。", Toast.LENGTH_SHORT).show();
            this.activity.quotaTipsText.setText(Html.fromHtml("您的钱包余额为: <font color=#ff0000>未知</font>"));
        } catch (JSONException e) {
            e.printStackTrace();
            // Shows the server msg if it was read before the failure, otherwise the timeout text.
            Toast.makeText(this.activity, str, Toast.LENGTH_SHORT).show();
            this.activity.quotaTipsText.setText(Html.fromHtml("您的钱包余额为: <font color=#ff0000>未知</font>"));
        }
    }
}
