/*
 * Handles the wallet-balance reply for WalletView. It closes the balance loading dialog, then
 * writes either the returned money value or a red "unknown" balance into balanceText. A null
 * response, a code other than 1, a JSON error and a request failure all leave the red unknown
 * text; only the toast differs between these cases.
 */
package com.braveren.android.sdk.account;

import android.text.Html;
import android.widget.Toast;

import com.braveren.android.sdk.util.Logger;
import com.braveren.android.sdk.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: WalletBalanceCallback
 */
class WalletBalanceCallback implements ResponseCallback {

	final WalletView outer;

	WalletBalanceCallback(WalletView outer) {
		this.outer = outer;
	}

	@Override
	public void onSuccess(Object response) {
		handleBalance((JSONObject) response);
	}

	@Override
	public void onFailure(String erro) {
		outer.dismissLoading();
		Toast.makeText(outer.context, "请求失败", Toast.LENGTH_SHORT).show();
		outer.balanceText.setText(Html
				.fromHtml("您的钱包余额为: <font color=#ff0000>未知</font>"));
	}

	public void handleBalance(JSONObject response) {
		outer.dismissLoading();
		// Fallback toast text for the catch when the error happens before msg is read.
		String msg = "请求超时,请尝试手动刷新。";
		try {
			if (response != null) {
				// A missing msg throws here, so even a code-1 reply without msg ends in the catch
				// with the unknown balance.
				msg =  response.getString("msg");
				// optInt gives 0 when code is absent or not numeric, so such replies take the
				// failure branch.
				int code = response.optInt("code");
				if (code == 1) {// success
					JSONObject data = response.getJSONObject("data");
					String balance = data.getString("money");
					outer.balanceText.setText("您的钱包余额为: " + balance + " 元");			
				} else {
					Logger.error("sdk_wallet",msg);
					outer.balanceText.setText(Html
							.fromHtml("您的钱包余额为: <font color=#ff0000>未知</font>"));
				}
			} else {
				Toast.makeText(outer.context, "请求超时,请尝试手动刷新。",
						Toast.LENGTH_SHORT).show();
				outer.balanceText.setText(Html
						.fromHtml("您的钱包余额为: <font color=#ff0000>未知</font>"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(outer.context, msg, Toast.LENGTH_SHORT).show();
			outer.balanceText.setText(Html
					.fromHtml("您的钱包余额为: <font color=#ff0000>未知</font>"));
		}
	}
}
