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
		try {
			String str1 = paramJSONObject.getString("msg");
			String str2 = paramJSONObject.getJSONObject("data").getString(
					"balance");
			String str3 = paramJSONObject.getJSONObject("data").getString(
					"total_fee");
			String str4 = paramJSONObject.getJSONObject("data").getString(
					"pay_status");
			String str5 = paramJSONObject.getJSONObject("data").getString(
					"send_status");

			if ((str5.equals("1")) && (str4.equals("1"))) {
				String str13 = "您已经支付了:" + str3 + ",您当前的余额为:"
						+ str2;
				CommonUtil2.showDialog(this.activity.context, "发货成功！",
						str13, this.activity.dialogIcon,
						new PaymentSuccessListener(this), null, false);
				return;
			}
			if ((str5.equals("0")) && (str4.equals("1"))) {
				String str12 = "您已经支付了:" + str3 + ",您当前的余额为:"
						+ str2;
				CommonUtil2.showDialog(this.activity.context, "支付成功！",
						str12, this.activity.dialogIcon,
						new PaymentCompleteListener(this), null, false);
				return;
			}
			if ((str5.equals("0")) && (str4.equals("0"))) {
				String str11 = "对不起，支付失败，请重新支付！" + "您当前的余额为:" + str2;
				CommonUtil2.showDialog(this.activity.context, "支付失败！",
						str11, this.activity.dialogIcon,
						new PaymentFailureListener(this), null, false);
				return;
			}
			String str6 = "对不起，支付失败，请重新支付！" + "您当前的余额为:" + str2;
			CommonUtil2.showDialog(this.activity.context, "支付异常！",
					str6, this.activity.dialogIcon,
					new PayFailDialogListener(this), null, false);
			return;
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
			this.activity.dismissProgress();
			this.activity.showPayFailedDialog();
		}
	}
}
