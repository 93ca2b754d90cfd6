/*
 * Negative-button handler for the recharge dialog: it reports failure code 206 to the listener and
 * closes the dialog.
 */
package com.braveren.android.sdk.utils;

import android.content.DialogInterface;

import com.braveren.android.sdk.entity.MultiResultListener;

import java.lang.reflect.Field;

class RechargeCancelListener implements DialogInterface.OnClickListener {
    
    private final MultiResultListener listener;
    
    RechargeCancelListener(MultiResultListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Field field = dialog.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);
            // The confirm handler may have set this superclass flag to false to keep the dialog
            // open after a bad entry; restoring it to true lets the dismiss below actually close
            // the dialog.
            field.set(dialog, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        listener.onFailture(206, "用户取消支付");
        dialog.dismiss();
    }
    
}
