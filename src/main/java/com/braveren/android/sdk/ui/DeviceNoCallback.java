/*
 * Receives the reply to a device-number request for a BaseActivity. On success it parses
 * data.deviceno from the JSON and saves it to shared preferences; on failure it only hides the
 * progress indicator.
 */
package com.braveren.android.sdk.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceNoCallback implements ResponseCallback {
    final BaseActivity activity;

    DeviceNoCallback(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onSuccess(Object o) {
        // Assumes the success payload is a JSONObject; any other type throws ClassCastException
        // here.
        saveDeviceNo((JSONObject) o);
    }

    @Override
    public void onFailure(String msg) {
        activity.dismissProgress();
    }


    /**
     * 保存得到的deviceNO到本地
     */
    public void saveDeviceNo(JSONObject jo) {
        this.activity.dismissProgress();
        // A missing data object or deviceno key throws JSONException, which is only logged, so
        // nothing is stored and any earlier saved value stays.
        String deviceNo = "";
        try {
            JSONObject jsonObject = jo.getJSONObject("data");
            deviceNo = jsonObject
                    .getString("deviceno");
            // An empty string is not stored, leaving the previously saved value in place.
            if (!deviceNo.equals("") && deviceNo != null) {
                // Stored in the app-wide "deviceno_file" preferences in private mode. commit
                // writes it synchronously.
                SharedPreferences deviceInfo = this.activity.getApplicationContext()
                        .getSharedPreferences(
                                "deviceno_file",
                                Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = deviceInfo.edit();
                editor.putString("deviceno", deviceNo);
                editor.commit();
            }
        } catch (JSONException e) {
            Logger.debug("BaseActivity", "数据异常");
        }

    }
}
