/*
 * Logs the outcome of a statistics report for _37WanPayManager. Only a reply with code 1 counts as
 * success, and that reply is logged in full. Transport failures, other codes and JSON errors only
 * log a failure, and no state is changed on any path.
 */
package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class StatisticsCallback implements ResponseCallback {
	final _37WanPayManager owner;

	StatisticsCallback(_37WanPayManager _pg){
		owner = _pg;
	}
	
	@Override
	public void onSuccess(Object obj) {
		JSONObject jsonObj = (JSONObject) obj;
		handleStatisticsResponse(jsonObj);
	}

	
	@Override
	public void onFailure(String ex) {
		Logger.debug("PayManager", "统计失败");
	}

	public  void handleStatisticsResponse(JSONObject jsonObj) {
		try {
			// A reply without an integer code throws and is logged as an error instead of
			// propagating.
			if (jsonObj != null  &&jsonObj.getInt("code") == 1) {
				Logger.debug("PayManager", jsonObj.toString());
				Logger.debug("PayManager", "统计成功");
			} else {
				Logger.debug("PayManager", "统计失败");
			}
		} catch (JSONException e) {
			Logger.error("PayManager", e.getLocalizedMessage());
			Logger.debug("PayManager", "统计失败");
		}
	}

}
