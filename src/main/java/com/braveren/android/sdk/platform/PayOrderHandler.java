/*
 * Handles the server's reply to an Nd order request. On code 1 it parses the data into a PayBean
 * with Gson, fills an NdBuyInfo from it and starts the platform's asynchronous payment, whose end
 * NdPayCallback reports. A server error message, a network error or an exception is reported
 * through rechargeFaile to the same callback.
 */
package com.braveren.android.sdk.platform;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdBuyInfo;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.entity.PayBean;

import org.json.JSONObject;

class PayOrderHandler extends Handler {
	
	final NdSdk sdk;
	private final RechargeCallBack callBack;
	
	PayOrderHandler(NdSdk sdk, RechargeCallBack callBack) {
		this.sdk = sdk;
		this.callBack = callBack;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);

		// Base dispatch runs first. A what of 1 carries the reply in msg.obj, -1 is a network
		// error, and other values a generic failure.
		switch (msg.what) {
		case 1:
			try {
				JSONObject object = new JSONObject(msg.obj.toString());
				int resultCode = object.getInt("code");
				if (resultCode == 1) {
					String data = object.getString("data");
					
					Gson gson=new Gson();  
					PayBean payBean = gson.fromJson(data, PayBean.class);
					
					NdCommplatform ndcp = NdCommplatform.getInstance();
					NdBuyInfo buyInfo = new NdBuyInfo();
					// The server's order id becomes the payment serial.
					buyInfo.setSerial(payBean.getOrderid());
					buyInfo.setProductId(payBean.getProductId());
					buyInfo.setProductName(payBean.getProductName());
					// Price and original price are fixed at 1, and the count carries the bean's
					// money, so money 6 gives count 6 at price 1.
					buyInfo.setProductPrice(1);
					buyInfo.setProductOrginalPrice(1);
					buyInfo.setCount(payBean.getMoney());
					buyInfo.setPayDescription(payBean.getProductDescription());
					// Exceptions thrown while building or submitting the request reach the catch.
					// The payment's own outcome arrives later through NdPayCallback.
					ndcp.ndUniPayAsyn(buyInfo, sdk.context, new NdPayCallback(this, callBack));  
				} else {
					callBack.rechargeFaile(object.getString("msg"));
				}
			} catch (Exception e) {
				callBack.rechargeFaile("支付失败，请稍后重试");
			}
			break;
		case -1:
			callBack.rechargeFaile("网络错误，请稍后重试");
			break;
		default:
			callBack.rechargeFaile("支付失败，请稍后重试");
			break;
		}
	}
}
