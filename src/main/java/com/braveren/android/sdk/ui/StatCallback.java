package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for the stats request; only logs the outcome and leaves the manager untouched.
 */
class StatCallback
    implements ResponseCallback
{

    @Override
    public void onSuccess(Object obj)
    {
        handleStats((JSONObject)obj);
    }

    @Override
    public void onFailure(String errorResult)
    {
        // The raw error text is logged at error level before the generic failure message.
        Logger.error("PayManager", errorResult);
        Logger.info("PayManager", "\u7EDF\u8BA1\u5931\u8D25");
    }

    public void handleStats(JSONObject jsonObject)
    {
        try
        {
            // Success requires a non-null body whose "code" equals 1; a missing "code" lands in
            // the catch as a failure.
            if (jsonObject != null && jsonObject.getInt("code") == 1)
            {
                Logger.info("PayManager", jsonObject.toString());
                Logger.info("PayManager", "\u7EDF\u8BA1\u6210\u529F");
            }
            else
            {
                Logger.info("PayManager", "\u7EDF\u8BA1\u5931\u8D25");
            }
        }
        catch (JSONException e)
        {
            Logger.error("PayManager", e.getLocalizedMessage());
            Logger.info("PayManager", "\u7EDF\u8BA1\u5931\u8D25");
        }
    }

    StatCallback(_37WanPayManager _pm)
    {
        manager = _pm;
    }

    final _37WanPayManager manager;
}
