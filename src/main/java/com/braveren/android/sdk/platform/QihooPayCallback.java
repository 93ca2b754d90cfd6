/*
 * Turns the Qihoo pay activity's JSON result into the game's recharge outcome. error_code 0
 * reports success with a UserData built from stored prefs; 1, -1, -2 and any other code report
 * failure with a matching message.
 */
package com.braveren.android.sdk.platform;

import com.qihoopay.sdk.protocols.IDispatcherCallback;
import com.braveren.android.sdk.entity.UserData;
import com.braveren.android.sdk.utils.UserPrefs;

import org.json.JSONObject;

class QihooPayCallback implements IDispatcherCallback {

	final QihooSdk qihooSdk;

	QihooPayCallback(QihooSdk qihooSdk) {
		this.qihooSdk = qihooSdk;
	}

	@Override
	public void onFinished(String jsonRes) {
		try {
			// Any exception, such as unparsable JSON or a missing error_code, ends in the catch
			// and reports 支付失败.
			JSONObject json = new JSONObject(jsonRes);
			int code = json.getInt("error_code");
			/**
			 * 支付结果返回码<br>
			 * -1 : 取消支付 <br>
			 * -2 : 支付进行中 <br>
			 * 1 : 支付失败 <br>
			 * 0 : 支付成功
			 */
			switch (code) {
			case 0:
				// The timestamp is whole seconds since the epoch, converted to int through text;
				// for example, 5500 ms becomes 5.
				UserData userData = new UserData(Integer.valueOf(UserPrefs.getUid(qihooSdk.context)), UserPrefs.getSessionId(qihooSdk.context), "", UserPrefs.getSessionId(qihooSdk.context), Integer.valueOf(Integer.parseInt(System.currentTimeMillis() / 1000L + "")), Boolean.valueOf(false));
				qihooSdk.rechargeCallBack.rechargeSuccess(userData);
				break;
			case 1:
				qihooSdk.rechargeCallBack.rechargeFaile("支付失败");
				break;
			case -1:
				qihooSdk.rechargeCallBack.rechargeFaile("取消支付");
				break;
			case -2:
				qihooSdk.rechargeCallBack.rechargeFaile("支付进行中");
				break;
			default:
				qihooSdk.rechargeCallBack.rechargeFaile("支付失败");
				break;
			}
		} catch (Exception e) {
			qihooSdk.rechargeCallBack.rechargeFaile("支付失败");
		}
	}

}
