/*
 * Handles the recharge confirm button: it hides the keyboard, builds a confirmation message for
 * the chosen pay type and shows a confirm dialog whose button starts the payment. For the wallet
 * type (9), the balance shown on screen must cover the amount. If it does not, a top-up dialog is
 * shown instead of the confirmation.
 */
package com.braveren.android.sdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.braveren.android.sdk.util.CommonUtil2;

class RechargeConfirmClickListener implements View.OnClickListener {
    final RechargeByQuotaActivity activity;

    RechargeConfirmClickListener(RechargeByQuotaActivity rechargeByQuotaActivity) {
        this.activity = rechargeByQuotaActivity;
    }

    @Override
    public void onClick(View view) {
        boolean confirm;
        String message;
        this.activity.hideKeyboard(this.activity);
        switch (this.activity.payType) {
            case 0:
            case 1:
                confirm = true;
                message = "充值金额：" + this.activity.money + "元, 请确认您的支付宝余额大于充值金额,否则请您先充值到余额宝！储蓄卡或信用卡支付，单笔限额500元，每日限额500元，每月限额500元";
                break;
            case 9:
                message = "充值金额:" + this.activity.money + "元";
                // Parse the wallet balance back out of the displayed text
                String balanceText = this.activity.quotaTipsText.getText().toString().replace("元", "").replace(" ", "").replace("您的钱包余额为:", "").replace("未知", "");
                // The label uses the format WalletBalanceCallback writes, so "您的钱包余额为: 12.5 元" is
                // stripped to "12.5". An unknown balance strips to an empty string, which counts
                // as 0 here, so any positive amount is refused.
                float balance = !TextUtils.isEmpty(balanceText) ? Float.valueOf(balanceText).floatValue() : 0.0f;
                // The comparison is on floats, so a balance equal to the amount passes.
                if (balance < this.activity.money) {
                    confirm = false;
                    CommonUtil2.showDialog(this.activity, "请先充值到钱包", "对不起，您的钱包余额不够,请到充值到钱包", android.R.drawable.ic_dialog_info, new InsufficientBalanceDialogListener(this), null, false);
                } else {
                    confirm = true;
                }
                break;
            default:
                message = "充值金额:" + this.activity.money + "元";
                confirm = true;
                break;
        }
        if (confirm) {
            CommonUtil2.showDialog(this.activity, "确认支付", message, this.activity.dialogIcon, new ConfirmPayDialogListener(this), null, true);
        }
    }
}
