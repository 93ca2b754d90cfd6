package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response callback for the device-app request; neither outcome changes any state, it only logs.
 */
class DeviceAppCallback
        implements ResponseCallback
{

    @Override
    public void onSuccess(Object obj)
    {
        // Assumes the success payload is a JSONObject; any other type throws ClassCastException
        // here.
        showMessage((JSONObject) obj);
    }

    @Override
    public void onFailure(String errorResult)
    {
        Logger.info("PayManager", "faile");
    }

    public void showMessage(JSONObject json)
    {
        try {
            // A response without a "msg" key raises JSONException, which is only printed.
            String errorMsg = json.getString("msg");
            Logger.info("PayManager", errorMsg);

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    DeviceAppCallback(GetDeviceAppHandler getdeviceapphandler)
    {
        handler = getdeviceapphandler;
    }

    final GetDeviceAppHandler handler;
}
