/*
 * Handles the confirm button of the recharge-success dialog. It closes every activity held in
 * ActivityStack. Then, if the quota activity has a recharge callback, it reports success with the
 * current user stamped with the time value from the server reply.
 */
package com.braveren.android.sdk.ui;

import android.content.DialogInterface;

import com.braveren.android.sdk.activity.ActivityStack;
import com.braveren.android.sdk.model.UserInfo;
import com.braveren.android.sdk.util.AccountHelper;

class CardPaySuccessListener implements DialogInterface.OnClickListener {
    final RechargeResponseCallback parent;
    private final int time;

    CardPaySuccessListener(RechargeResponseCallback parent, int time) {
        this.parent = parent;
        this.time = time;
    }

    @Override
        public void onClick(DialogInterface dialog, int which) {

            ActivityStack.getInstance().finishAll();

            if (parent.activity.rechargeCallBack != null) {

                // The pay manager's user comes first and AccountHelper is only a fallback. If both
                // are null, rechargeSuccess still runs, with null and no time set.
                UserInfo userData = _37WanPayManager.getInstance()
                        .getUserData();
                if (userData == null) {
                    userData = AccountHelper.getCurrentUser();
                }
                if (userData != null) {
                    userData.setTime(time);
                }
                parent.activity.rechargeCallBack.rechargeSuccess(userData);
            }
        }
    }
