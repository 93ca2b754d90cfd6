/*
 * Button of the payment-success dialog. It finishes every activity in ActivityStack first and only
 * then reports success to the recharge callback, so the game hears of success after the SDK
 * screens have closed.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

import com.braveren.android.sdk.activity.ActivityStack;
import com.braveren.android.sdk.model.UserInfo;
import com.braveren.android.sdk.util.AccountHelper;

class PaySuccessDialogListener implements DialogInterface.OnClickListener {
    final AlipayResultHandler handler;

    PaySuccessDialogListener(AlipayResultHandler alipayResultHandler) {
        this.handler = alipayResultHandler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ActivityStack.getInstance().finishAll();
        if (this.handler.activity.rechargeCallBack != null) {
            // Prefers the pay manager's user data and falls back to the stored current user; the
            // callback may still receive null.
            UserInfo userData = _37WanPayManager.getInstance().getUserData();
            if (userData == null) {
                userData = AccountHelper.getCurrentUser();
            }
            this.handler.activity.rechargeCallBack.rechargeSuccess(userData);
        }
    }
}
