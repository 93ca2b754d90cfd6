package com.braveren.android.sdk.platform;

import com.nd.commplatform.NdMiscCallbackListener;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.entity.UserData;
import com.braveren.android.sdk.utils.UserPrefs;

class NdPayCallback implements NdMiscCallbackListener.OnPayProcessListener {
	
	final PayOrderHandler payHandler;
	private final RechargeCallBack callBack;

	NdPayCallback(PayOrderHandler payHandler, RechargeCallBack callBack) {
		this.payHandler = payHandler;
		this.callBack = callBack;
	}

	// 充值的结果，0 为成功
	@Override
	public void finishPayProcess(int code) {
		if (code != 0) {
			callBack.rechargeFaile("充值失败，错误代码：" + code);
			return;
		}
		UserData data = new UserData(
    		UserPrefs.getUid(payHandler.sdk.context),
    		UserPrefs.getPassport(payHandler.sdk.context),
    		"",
    		UserPrefs.getSessionId(payHandler.sdk.context),
    		Integer.parseInt(System.currentTimeMillis()/1000 + ""),
    		false);
		callBack.rechargeSuccess(data);
	}
}
