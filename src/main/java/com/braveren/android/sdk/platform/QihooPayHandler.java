/*
 * Handles the init_pay.php reply for a Qihoo recharge. For a what of 1 with code 1, the data is
 * parsed into a PayBean and its refresh token is saved. A pay intent is then launched through
 * Matrix, so QihooPayCallback gets the result. Other codes, a what of -1 and other what values
 * report failure.
 */
package com.braveren.android.sdk.platform;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.qihoopay.insdk.matrix.Matrix;
import com.braveren.android.sdk.entity.PayBean;

import org.json.JSONObject;

class QihooPayHandler extends Handler{
	
	final QihooSdk qihooSdk;
	
	QihooPayHandler(QihooSdk qihooSdk){
		super();
		this.qihooSdk = qihooSdk;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		// Runs the standard Handler routing before the switch, so a message callback or
		// handleMessage still sees each message.
		super.dispatchMessage(msg);
		Intent intent = null;
		switch (msg.what) {
		case 1:
			try {
				JSONObject paramJson = new JSONObject(msg.obj.toString());
				int code = paramJson.getInt("code");
				if (code == 1) {
				
					String jsonObjStr = paramJson.getString("data");
					//成功返回的根节点
					Gson gson = new Gson();
					PayBean payBean = gson.fromJson(jsonObjStr, PayBean.class);
					qihooSdk.saveToken(qihooSdk.context, payBean.getRefresh_token());
					intent = qihooSdk.buildPayIntent(
							payBean, 
							qihooSdk.initBean.getLandScape() == 1, 
							qihooSdk.initBean.getIsFixed() == 1);
					
					// Set after the intent is built, alongside login_bg_transparent; the login
					// intent uses function_code 1 instead.
					intent.putExtra("function_code", 2);
					intent.putExtra("login_bg_transparent", true);
					//调用SDK
					Matrix.invokeActivity(qihooSdk.context, intent, qihooSdk.payDispatcher);
				} else {
					String msgStr = paramJson.getString("msg");
					qihooSdk.rechargeCallBack.rechargeFaile(msgStr);
				}
			} catch (Exception e) {
				e.printStackTrace();
				qihooSdk.rechargeCallBack.rechargeFaile("支付失败，请稍后重试");
			}
			break;
		case -1:
			qihooSdk.rechargeCallBack.rechargeFaile("网络错误，请稍后重试");
			break;
		default:
			qihooSdk.rechargeCallBack.rechargeFaile("支付失败，请稍后重试");
			break;
		}

	}
}
