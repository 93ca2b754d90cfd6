/*
 * Turns the server's order result for the quota recharge activity into one of four result dialogs.
 * The progress indicator is dismissed first in every path. A network failure or malformed JSON
 * falls back to the activity's generic pay-failed dialog. Each dialog listener keeps this callback
 * so it can reach the activity and its recharge callback.
 */
package com.braveren.android.sdk.ui;

import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PaymentResultCallback implements ResponseCallback {
	final RechargeByQuotaActivity activity;

	PaymentResultCallback(RechargeByQuotaActivity paramRechargeActivity) {
		this.activity = paramRechargeActivity;
	}

	@Override
	public void onFailure(String paramString) {
		this.activity.dismissProgress();
		this.activity.showPayFailedDialog();
	}

	@Override
	public void onSuccess(Object paramObject) {
		parseOrderResult((JSONObject) paramObject);
	}

	public void parseOrderResult(JSONObject paramJSONObject) {
		this.activity.dismissProgress();
		// A missing data object or any of the four fields throws before any dialog appears, which
		// lands in the catch.
		try {
			String str1 = paramJSONObject.getString("msg");
			String balance = paramJSONObject.getJSONObject("data").getString(
					"balance");
			String totalFee = paramJSONObject.getJSONObject("data").getString(
					"total_fee");
			String payStatus = paramJSONObject.getJSONObject("data").getString(
					"pay_status");
			String sendStatus = paramJSONObject.getJSONObject("data").getString(
					"send_status");

			// Cases by (send_status, pay_status): (1,1) paid and delivered, (0,1) paid but not
			// delivered, (0,0) unpaid. Anything else, such as (1,0) or a status of "2", falls
			// through to the last dialog.
			if ((sendStatus.equals("1")) && (payStatus.equals("1"))) {
				// Both values are inserted exactly as received; total_fee "10.00" and balance "5"
				// appear as 10.00 and 5.
				String message = "您已经支付了:" + totalFee + ",您当前的余额为:"
						+ balance;
				CommonUtil2.showDialog(this.activity.context, "发货成功！",
						message, this.activity.dialogIcon,
						new PaymentSuccessListener(this), null, false);
				return;
			}
			if ((sendStatus.equals("0")) && (payStatus.equals("1"))) {
				String message = "您已经支付了:" + totalFee + ",您当前的余额为:"
						+ balance;
				CommonUtil2.showDialog(this.activity.context, "支付成功！",
						message, this.activity.dialogIcon,
						new PaymentCompleteListener(this), null, false);
				return;
			}
			if ((sendStatus.equals("0")) && (payStatus.equals("0"))) {
				String message = "对不起，支付失败，请重新支付！" + "您当前的余额为:" + balance;
				CommonUtil2.showDialog(this.activity.context, "支付失败！",
						message, this.activity.dialogIcon,
						new PaymentFailureListener(this), null, false);
				return;
			}
			String message = "对不起，支付失败，请重新支付！" + "您当前的余额为:" + balance;
			CommonUtil2.showDialog(this.activity.context, "支付异常！",
					message, this.activity.dialogIcon,
					new PayFailDialogListener(this), null, false);
			return;
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
			this.activity.dismissProgress();
			this.activity.showPayFailedDialog();
		}
	}
}
