/*
 * Turns a payment result message into user feedback and a callback to the game. A message with
 * what 1 carries a result string, and its resultStatus value picks either a success dialog or a
 * failure dialog. Both dialogs' listeners close the activity stack. On failure the recharge
 * callback, when set, is told at once; on success it is told only when the user dismisses the
 * dialog.
 */
package com.braveren.android.sdk.ui;

import android.os.Handler;
import android.os.Message;

import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.Logger;

class AlipayResultHandler extends Handler {
    final RechargeByQuotaActivity activity;

    AlipayResultHandler(RechargeByQuotaActivity rechargeByQuotaActivity) {
        this.activity = rechargeByQuotaActivity;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            // obj is cast to String for every message before the switch; a ClassCastException goes
            // to the outer catch and skips super.handleMessage.
            String result = (String) message.obj;
            Logger.debug("RechargeByQuotaActivity", result);
            switch (message.what) {
                case 1:
                    this.activity.dismissLoading();
                    Logger.error("RechargeByQuotaActivity", result);
                    try {
                        // Takes the text between "resultStatus={" and "};memo=", so
                        // "resultStatus={9000};memo={}" gives "9000". If "};memo=" is absent,
                        // indexOf returns -1 and substring throws, which the catch below reports
                        // as a failure.
                        int indexOf = result.indexOf("resultStatus=");
                        if (result.substring("resultStatus={".length() + indexOf, result.indexOf("};memo=")).equals("9000")) {
                            CommonUtil2.showDialog(this.activity, "提示", "支付成功,预计到账时间1-10分钟", this.activity.dialogIcon, new PaySuccessDialogListener(this), null, false);
                            break;
                        } else {
                            CommonUtil2.showDialog(this.activity, "提示", "支付失败", this.activity.dialogIcon, new PayFailureDialogListener(this), null, false);
                            Logger.error("RechargeByQuotaActivity", result);
                            if (this.activity.rechargeCallBack != null) {
                                this.activity.rechargeCallBack.rechargeFaile("支付失败");
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.error("RechargeByQuotaActivity", result);
                        if (this.activity.rechargeCallBack != null) {
                            this.activity.rechargeCallBack.rechargeFaile("支付失败");
                            break;
                        }
                    }
            }
            // Runs after the switch on every path that doesn't throw; messages other than what 1
            // are only logged.
            super.handleMessage(message);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
