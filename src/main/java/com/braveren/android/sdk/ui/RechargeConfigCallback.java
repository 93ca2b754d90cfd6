package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeConfigCallback implements ResponseCallback {
	final RechargeActivity activity;

	RechargeConfigCallback(RechargeActivity paramRechargeActivity) {
		this.activity = paramRechargeActivity;
	}

	@Override
	public void onFailure(String paramString) {
	}

	@Override
	public void onSuccess(Object paramObject) {
		parseRechargeConfig((JSONObject) paramObject);
	}

	public void parseRechargeConfig(JSONObject paramJSONObject) {
		try {
			if ((paramJSONObject != null)
					&& (paramJSONObject.getInt("code") == 1)) {
				this.activity.currencyName = paramJSONObject
						.getJSONObject("data").getString("coin_name");
				this.activity.coinRatio = paramJSONObject
						.getJSONObject("data").getInt("ratio");
				this.activity.updateRatioText(this.activity.rechargeAmount);
				return;
			}
			String str = paramJSONObject.getJSONObject("data").getString(
					"msg");
			Logger.error("RechargeActivity", str);
			return;
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
			Logger.error("RechargeActivity", "JSONException");
		}
	}
}
