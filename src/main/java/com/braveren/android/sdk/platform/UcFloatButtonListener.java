/*
 * Listener for the UC floating button that only logs each callback's status code and data.
 */
package com.braveren.android.sdk.platform;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;

class UcFloatButtonListener implements UCCallbackListener<String> {

    final UcFloatButtonTask owner;

    UcFloatButtonListener(UcFloatButtonTask ucfloatbuttontask) {
        owner = ucfloatbuttontask;
    }

    public void onFloatCallback(int statusCode, String data) {
        Log.d("SelectServerActivity`floatButton Callback", (new StringBuilder()).append("statusCode == ")
                .append(statusCode).append("  data == ").append(data).toString());
    }

    /**
     * The UC SDK calls this; it forwards both values to onFloatCallback unchanged.
     */
    public void callback(int i, String obj) {
        onFloatCallback(i, obj);
    }
}
