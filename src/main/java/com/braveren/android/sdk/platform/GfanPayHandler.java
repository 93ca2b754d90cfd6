/*
 * Handles the server reply to GfanSdkInterface's pay request. When the code is 1, it builds an
 * Order from the returned PayBean and starts GfanPay, with a GfanPayListener that reports the
 * final result. A what value of -1 reports a network error, 1 carries the reply text in obj, and
 * any other value is a generic failure.
 */
package com.braveren.android.sdk.platform;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.mappn.sdk.pay.GfanPay;
import com.mappn.sdk.pay.model.Order;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.entity.PayBean;

import org.json.JSONObject;

class GfanPayHandler extends Handler
{
  private final RechargeCallBack callback;
  final GfanSdkInterface owner;

  GfanPayHandler(GfanSdkInterface paramGfanSdkInterface, RechargeCallBack paramRechargeCallBack)
  {
    this.owner = paramGfanSdkInterface;
    this.callback = paramRechargeCallBack;
  }

  public void dispatchMessage(Message paramMessage)
  {
    super.dispatchMessage(paramMessage);
    switch (paramMessage.what) {
    default:
    	callback.rechargeFaile("支付失败，请稍后重试");
    	return;
    case 1:
        try {
          JSONObject localJSONObject = new JSONObject(paramMessage.obj.toString());
          int i = localJSONObject.getInt("code");
          if (i == 1){
        	  PayBean localPayBean = new Gson().fromJson(localJSONObject.getString("data"), PayBean.class);
        	  // The product name fills both of the first two Order slots. The amount passed is ten
        	  // times the PayBean money, so 6 becomes 60.
        	  Order localOrder = new Order(localPayBean.getProductName(), localPayBean.getProductName(), localPayBean.getMoney()*10, localPayBean.getOrderid());
        	  GfanPay localGfanPay = GfanPay.getInstance(this.owner.context);
        	  localGfanPay.pay(localOrder, new GfanPayListener(this, this.callback));        	   	  
        	  return;
          }
          else {
        	  callback.rechargeFaile(localJSONObject.getString("msg")); 
        	  }
          return;
            
        }
        catch (Exception localException)
        {
        	// Also catches exceptions thrown while building the Order or starting GfanPay, not
        	// only JSON errors.
        	callback.rechargeFaile("支付失败，请稍后重试");
        	return;
        }
    case -1:
    	// This is the last case in the switch, so the method ends here without a return.
    	callback.rechargeFaile("网络错误，请稍后重试");
    }
  
  }
}
