/*
 * Handles the server's reply to the activation request sent by ParamBuilder.reportActivation. A
 * message whose what is 1 carries a JSON string. When its code is 1, the deviceno and passport
 * from its data object are stored through UserPrefs, and later signed requests read them back from
 * there.
 */
package com.braveren.android.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class ActivationHandler extends Handler {
    /**
     * The context used to open the preference store when the reply is saved.
     */
    private final Context context;
    
    ActivationHandler(Context context) {
        this.context = context;
    }
    
    @Override
    public void dispatchMessage(Message msg) {
        // The base dispatch runs first, so any callback or handleMessage override still sees the
        // message before the reply is parsed.
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 1:
                // 激活成功时保存返回的deviceno和passport
                try {
                    // A null obj, invalid JSON or a missing field throws here and is caught below,
                    // so nothing is saved and earlier stored values stay.
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    int code = jsonObject.getInt("code");
                    if (code == 1) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String deviceno = data.getString("deviceno");
                        String passport = data.getString("passport");
                        UserPrefs.setDeviceno(context, deviceno);
                        UserPrefs.savePassport(context, passport);
                    }
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }
}
