/*
 * Handles the reply to a wallet payment request. A non-empty data.orderid is passed to
 * WalletView.queryOrder, and the pay dialog stays open for that status query. An empty id, a JSON
 * error or a request failure closes the dialog and shows pay-failed.
 */
package com.braveren.android.sdk.account;

import android.text.TextUtils;

import com.braveren.android.sdk.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class WalletPayCallback implements ResponseCallback {

	final WalletView outer;

	WalletPayCallback(WalletView outer) {
		this.outer = outer;
	}

	@Override
	public void onSuccess(Object response) {
		handleOrderQuery((JSONObject) response);
	}

	@Override
	public void onFailure(String erro) {
		outer.dismissPayLoading();
		outer.showPayFailed();
	}

	public void handleOrderQuery(JSONObject response) {
		if (response != null) {
			try {
				JSONObject data = response.getJSONObject("data");
				String orderId = data.getString("orderid");
				if (!TextUtils.isEmpty(orderId)) {
					outer.queryOrder(orderId);
				} else {
					outer.dismissPayLoading();
					outer.showPayFailed();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				outer.dismissPayLoading();
				outer.showPayFailed();
			}
		} else {
			// A null response only closes the dialog; no failure dialog is shown.
			outer.dismissPayLoading();
		}
	}
}
