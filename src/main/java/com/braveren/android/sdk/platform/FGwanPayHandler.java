/*
 * Handles the init_pay.php reply for an FGwan recharge. A what of 1 carries the JSON reply, and
 * when its code is 1 the server's money and orderid start fgwan.pay with an FGwanPayListener.
 * Other codes, a negative amount, exceptions, a what of -1 and other what values report failure
 * through the SDK's shared recharge callback.
 */
package com.braveren.android.sdk.platform;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class FGwanPayHandler extends Handler {

	final FGwanSdk fgwanSdk;
	private final Float amount;
	private final String productName;

	FGwanPayHandler(FGwanSdk fgwanSdk, Float amount, String productName) {
		super();
		this.fgwanSdk = fgwanSdk;
		this.amount = amount;
		this.productName = productName;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 1:
			try {
				// floatToIntBits is negative only when the sign bit is set, so -6f fails here
				// while 6f and 0f pass.
				if (Float.floatToIntBits(this.amount) < 0) {
					fgwanSdk.rechargeCallBack.rechargeFaile("请重新输入充值金额");
				} else {
					JSONObject paramJson = new JSONObject(msg.obj.toString());
					int code = paramJson.getInt("code");
					if (code == 1) {
						JSONObject dataJson = paramJson.getJSONObject("data");
						int money = dataJson.getInt("money");
						String orderId = dataJson.getString("orderid");
						
						fgwanSdk.fgwan.pay(money, orderId, productName, new FGwanPayListener(this));
					} else {
						String msgStr = paramJson.getString("msg");
						fgwanSdk.rechargeCallBack.rechargeFaile(msgStr);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				fgwanSdk.rechargeCallBack.rechargeFaile("支付失败，请稍后重试");
			}
			break;
		case -1:
			fgwanSdk.rechargeCallBack.rechargeFaile("网络错误，请稍后重试");
			break;
		default:
			fgwanSdk.rechargeCallBack.rechargeFaile("支付失败，请稍后重试");
			break;
		}
	}
}
