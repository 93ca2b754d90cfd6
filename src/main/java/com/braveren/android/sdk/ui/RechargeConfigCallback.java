/*
 * Loads the quota recharge activity's currency name and exchange ratio from the server reply, then
 * refreshes the ratio text for the current amount. The progress indicator is dismissed on both
 * success and failure. A code other than 1, or malformed JSON, is only logged and leaves the
 * previous values.
 */
package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeConfigCallback implements ResponseCallback {
	final RechargeByQuotaActivity activity;

	RechargeConfigCallback(RechargeByQuotaActivity paramRechargeActivity) {
		this.activity = paramRechargeActivity;
	}

	@Override
	public void onFailure(String paramString) {
		this.activity.dismissProgress();
	}

	@Override
	public void onSuccess(Object paramObject) {
		this.activity.dismissProgress();
		parseRechargeConfig((JSONObject) paramObject);
	}

	public void parseRechargeConfig(JSONObject paramJSONObject) {
		try {
			if ((paramJSONObject != null)
					&& (paramJSONObject.getInt("code") == 1)) {
				this.activity.currencyName = paramJSONObject
						.getJSONObject("data").getString("coin_name");
				this.activity.ratio = paramJSONObject
						.getJSONObject("data").getInt("ratio");
				// Called after both fields are set, so the text uses the new ratio.
				this.activity.updateRatioText(this.activity.money);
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
