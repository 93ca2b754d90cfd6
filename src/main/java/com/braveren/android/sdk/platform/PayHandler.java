/*
 * Handles the backend response to an order-creation request. A what of -1 reports a network error.
 * A what of 1 means msg.obj holds a JSON body: on code 1 the order's "data" is turned into a
 * MiBuyInfoOnline and the Xiaomi payment UI is launched, with PayProcessListener relaying the
 * outcome. Otherwise the server's "msg" is reported.
 */
package com.braveren.android.sdk.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.entity.PayBean;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;

import org.json.JSONObject;

class PayHandler extends Handler {
	final XiaomiSdkInterface manager;
	private final RechargeCallBack callback;
	PayHandler(XiaomiSdkInterface manager, RechargeCallBack callback) {
		this.manager = manager;
		this.callback = callback;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch(msg.what) {
		case -1:
			//网络错误
			callback.rechargeFaile("网络错误，请稍后重试");
			break;
		case 1:
			try {
				// A null msg.obj, malformed JSON or a missing key throws here and is caught below
				// as a generic payment failure.
				JSONObject jo = new JSONObject(msg.obj.toString());
				int code = jo.getInt("code");
				if(code == 1) {
					String data = jo.getString("data");
					
					// The "data" string is parsed by Gson into PayBean for the order id and
					// amount.
					PayBean pb = new Gson().fromJson(data, PayBean.class);
					
					MiBuyInfoOnline info = new MiBuyInfoOnline();
					info.setCpOrderId(pb.getOrderid());
					// The same order id fills both the CP order id and the CP user info.
					info.setCpUserInfo(pb.getOrderid());
					info.setMiBi(pb.getMoney());
					// The manager's context must be an Activity; if it is not, the
					// ClassCastException is also caught below.
					MiCommplatform.getInstance().miUniPayOnline((Activity)manager.context, info, new PayProcessListener(this, callback));
				}else {
					callback.rechargeFaile(jo.getString("msg"));
				}
			} catch (Exception e) {
				callback.rechargeFaile("支付失败，请稍后重试");
			}
			break;
		default:
			callback.rechargeFaile("支付失败，请稍后重试");
		}
	}
}
