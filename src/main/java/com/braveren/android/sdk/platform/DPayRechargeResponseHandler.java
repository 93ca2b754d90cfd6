/*
 * Handles the order-creation reply that DPaySdk.rechargeByQuota requests from init_pay.php. On
 * code 1 it parses the data into a PayBean with Gson and opens the payment SDK's recharge screen
 * for that order, whose outcome later reaches DPayRechargeCallback. Every failure path calls
 * rechargeFaile and sets loginFinished.
 */
package com.braveren.android.sdk.platform;

import android.os.Handler;
import android.os.Message;

import com.bodong.dpaysdk.DPayManager;
import com.google.gson.Gson;
import com.braveren.android.sdk.entity.PayBean;

import org.json.JSONObject;

class DPayRechargeResponseHandler extends Handler {

	final DPaySdk sdk;

	DPayRechargeResponseHandler(DPaySdk sdk) {
		this.sdk = sdk;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// Base dispatch runs first. A what of 1 carries the reply in msg.obj, -1 is a network
		// error, and any other value a generic payment failure.
		super.dispatchMessage(msg);

		switch (msg.what) {
		case 1:
			try {
				JSONObject object = new JSONObject(msg.obj.toString());
				int resultCode = object.getInt("code");
				if (resultCode == 1) {
					String data = object.getString("data");

					Gson gson = new Gson();
					// Malformed data makes fromJson throw, and a null initBean throws on the next
					// line; both end in the catch as a payment failure.
					PayBean payBean = gson.fromJson(data, PayBean.class);

					// An amount is passed only when money is non-zero and initBean.getIsFixed() is
					// 1. It is money times 10, so money 6 passes 60; otherwise the screen opens
					// with the order id alone.
					if (payBean.getMoney() == 0 || sdk.initBean.getIsFixed() != 1) {
						DPayManager.startRechargeActivity(sdk.context, payBean.getOrderid(), "");
					} else {
						DPayManager.startRechargeActivity(sdk.context, payBean.getOrderid(), "", payBean.getMoney() * 10);
					}
				} else {
					sdk.rechargeCallBack.rechargeFaile(object.getString("msg"));
					sdk.loginFinished = true;
				}
			} catch (Exception e) {
				sdk.rechargeCallBack.rechargeFaile("支付失败，请稍后重试");
				sdk.loginFinished = true;
			}
			break;
		case -1:
			sdk.rechargeCallBack.rechargeFaile("网络错误，请稍后重试");
			sdk.loginFinished = true;
			break;
		default:
			sdk.rechargeCallBack.rechargeFaile("支付失败，请稍后重试");
			sdk.loginFinished = true;
			break;
		}
	}
}
