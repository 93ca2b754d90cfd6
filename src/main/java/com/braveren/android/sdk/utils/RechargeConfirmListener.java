/*
 * Positive-button handler for the recharge dialog. It checks the typed amount, and a blank or zero
 * entry shows a toast and keeps the dialog open by clearing the superclass's mShowing flag through
 * reflection. Any other entry restores the flag, passes the amount to the listener in a Bundle
 * under "money", and dismisses the dialog.
 */
package com.braveren.android.sdk.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.braveren.android.sdk.entity.MultiResultListener;

import java.lang.reflect.Field;

class RechargeConfirmListener implements DialogInterface.OnClickListener {
    
    private final EditText editText;
    
    private final Context context;
    
    private final MultiResultListener listener;
    
    RechargeConfirmListener(EditText editText, Context context,
            MultiResultListener listener) {
        this.editText = editText;
        this.context = context;
        this.listener = listener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String amount = editText.getText().toString();
        // A blank or zero entry is rejected, e.g. "" or "0". A value such as "25" goes on to the
        // success branch.
        if (amount.length() == 0 || Integer.parseInt(amount) == 0) {
            
            Toast.makeText(context, "请输入大于0的金额", Toast.LENGTH_LONG).show();
            // 阻止对话框关闭
            try {
                Field field = dialog.getClass().getSuperclass()
                        .getDeclaredField("mShowing");
                field.setAccessible(true);
                // Marks the dialog as not showing so the dismiss after the button click leaves it
                // on screen, as the comment above says.
                field.set(dialog, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                Field field = dialog.getClass().getSuperclass()
                        .getDeclaredField("mShowing");
                field.setAccessible(true);
                // Set back to true because an earlier bad entry may have cleared it; otherwise the
                // dismiss below would leave the dialog up.
                field.set(dialog, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            // The amount is passed as a whole number of the units typed, e.g. "25" becomes the int
            // 25.
            bundle.putInt("money", Integer.parseInt(amount));
            listener.onSuccess(bundle);
            dialog.dismiss();
        }
        
    }
    
}
