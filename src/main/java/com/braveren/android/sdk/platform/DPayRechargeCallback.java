/*
 * Maps the payment SDK's finished-recharge result onto DPaySdk's rechargeCallBack and marks the
 * flow finished in each case it reports. A successful order is reported with a UserData rebuilt
 * from the uid, passport and session id that the login handlers saved in UserPrefs.
 */
package com.braveren.android.sdk.platform;

import com.bodong.dpaysdk.entity.DPayRechargeOrder;
import com.bodong.dpaysdk.listener.DPayRechargeListener;
import com.braveren.android.sdk.entity.UserData;
import com.braveren.android.sdk.utils.UserPrefs;

class DPayRechargeCallback implements DPayRechargeListener {
	
	final DPaySdk sdk;

	DPayRechargeCallback(DPaySdk sdk) {
		this.sdk = sdk;
	}

	@Override
	public void onRechargeFinished(DPayRechargeOrder order) {
		if (null != order) {
			// Statuses 1 and 0 both report rechargeSuccess, 0 with null data, and 2 reports
			// failure. Any other status reports nothing and leaves loginFinished unchanged.
			int status = order.status;

			if (status == 1) { // 充值成功
				// The timestamp is the current time in whole seconds, parsed back into an int:
				// 12345678 ms gives 12345. The empty string and false fill UserData's remaining
				// slots.
				UserData data = new UserData(
			    		UserPrefs.getUid(sdk.context),
			    		UserPrefs.getPassport(sdk.context),
			    		"",
			    		UserPrefs.getSessionId(sdk.context),
			    		Integer.parseInt(System.currentTimeMillis()/1000 + ""),
			    		false);
				sdk.rechargeCallBack.rechargeSuccess(data);
				sdk.loginFinished = true;
			} else if (status == 0) {
				sdk.rechargeCallBack.rechargeSuccess(null);
				sdk.loginFinished = true;
			} else if (status == 2) { // 充值失败
				sdk.rechargeCallBack.rechargeFaile("充值失败");
				sdk.loginFinished = true;
			}
		} else { // 没有订单时按取消处理
			sdk.rechargeCallBack.rechargeFaile("取消充值");
			sdk.loginFinished = true;
		}
	}

	@Override
	public void onRechargeSubmitted(DPayRechargeOrder order) {
	}
}
