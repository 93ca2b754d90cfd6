/*
 * Maps Xiaomi payment result codes, posted by PayProcessListener, to recharge outcomes. Code 0
 * builds a UserData from the stored uid and session and reports success. Other codes report a
 * fixed failure message. All outcomes go to manager.rechargeCallback.
 */
package com.braveren.android.sdk.platform;

import android.os.Handler;
import android.os.Message;

import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.entity.UserData;
import com.braveren.android.sdk.utils.UserPrefs;

class RechargeHandler extends Handler{
	final XiaomiSdkInterface manager;
	RechargeHandler(XiaomiSdkInterface manager) {
		this.manager = manager;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		// The obj cast succeeds for null or a RechargeCallBack; the branches below report through
		// manager.rechargeCallback instead.
		RechargeCallBack rechargeCallback = (RechargeCallBack) msg.obj;
		switch (msg.what) {
		//充值成功
		case 0: {
			// The arguments are the stored uid, the session id, an empty string, the session id
			// again, the current time in whole seconds, and false. For example, 12345678 ms
			// becomes "12345" and then 12345.
			UserData user = new UserData(
					UserPrefs.getUid(manager.context),
					UserPrefs.getSessionId(manager.context),
					"",
					UserPrefs.getSessionId(manager.context),
					Integer.parseInt(System.currentTimeMillis()/1000+""),
					false
					);
			
			manager.rechargeCallback.rechargeSuccess(user);
		} break;
		//错误信息，用户取消支付
		case -18003: {
			manager.rechargeCallback.rechargeFaile("购买失败，请稍后重试");
		} break;
		case -18004: {
			manager.rechargeCallback.rechargeFaile("用户取消了购买");
		} break;
		case -18006: {
			manager.rechargeCallback.rechargeFaile("当前有交易正在进行中");
		} break;
		// Every unlisted code, including -18003's siblings, yields the generic purchase failure.
		default:
			manager.rechargeCallback.rechargeFaile("购买失败，请稍后重试");
		}
	}
}
