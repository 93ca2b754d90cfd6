/*
 * Handles the server reply to the pay request made by DuokuSdkInterface.rechargeByQuota. On
 * success it hands the order to DkPlatform's coin payment, with a DuokuChargeCenterListener that
 * finishes the flow. The message what value picks the path: -1 is a network failure, 1 carries the
 * response text in obj, and any other value is a generic failure. Each failure path ends in a
 * single rechargeFaile call.
 */
package com.braveren.android.sdk.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.duoku.platform.DkPlatform;
import com.google.gson.Gson;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.entity.PayBean;

import org.json.JSONObject;

class DuokuRechargeHandler extends Handler
{
  private final RechargeCallBack callback;
  final DuokuSdkInterface owner;

  DuokuRechargeHandler(DuokuSdkInterface paramDuokuSdkInterface, RechargeCallBack paramRechargeCallBack)
  {
    this.owner = paramDuokuSdkInterface;
    this.callback = paramRechargeCallBack;
  }

  public void dispatchMessage(Message paramMessage)
  {
    // The parent dispatch runs first, so any message callback or handleMessage runs before this
    // switch.
    super.dispatchMessage(paramMessage);
    switch (paramMessage.what) {
    case -1:
    	callback.rechargeFaile("网络错误，请稍后重试");
    	return;
    case 1:
        try
        {
          // A null obj, malformed JSON or a missing code or data key throws here or below. Each of
          // these lands in the catch with the generic failure text.
          JSONObject localJSONObject = new JSONObject(paramMessage.obj.toString());
          int i = localJSONObject.getInt("code");
          if (i == 1)
          {
            PayBean localPayBean = new Gson().fromJson(localJSONObject.getString("data"), PayBean.class);
            
            // The rate string must be a decimal integer, or Integer.parseInt throws. Errors thrown
            // by the DkPlatform call itself are also caught below.
            DkPlatform.getInstance().dkUniPayForCoin((Activity) this.owner.context,Integer.parseInt(localPayBean.getRate()),localPayBean.getProductName(),localPayBean.getOrderid(),localPayBean.getMoney(),localPayBean.getProductDescription(),new DuokuChargeCenterListener(this, callback));

            
          }
          else {
            callback.rechargeFaile(localJSONObject.getString("msg")); 
          }
            
        }
        catch (Exception localException)
        {
        	callback.rechargeFaile("支付失败，请稍后重试");
        }
        return;
    default:
    	callback.rechargeFaile("支付失败，请稍后重试");
    	return;
    }
  }
}
