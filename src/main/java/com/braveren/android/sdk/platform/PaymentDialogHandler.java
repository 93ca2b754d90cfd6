/*
 * Handles the server reply to a Downjoy pay request. On code 1 it opens the payment dialog through
 * the static DownjoySdk.sdkInstance, passing amount, product name and order id from the PayBean
 * and a PaymentDialogListener for the result. A what value of -1 is a network error, 1 carries the
 * reply text in obj, and any other value fails generically.
 */
package com.braveren.android.sdk.platform;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.entity.PayBean;

import org.json.JSONObject;

class PaymentDialogHandler extends Handler
{
  private final RechargeCallBack callback;
  final DownjoySdk owner;

  PaymentDialogHandler(DownjoySdk paramDownjoySdk, RechargeCallBack paramRechargeCallBack)
  {
    this.owner = paramDownjoySdk;
    this.callback = paramRechargeCallBack;
  }

  public void dispatchMessage(Message paramMessage)
  {
    super.dispatchMessage(paramMessage);
    switch (paramMessage.what) {
    case -1:
      callback.rechargeFaile("网络错误，请稍后重试");
      return;
    case 1:
      try {
        JSONObject localJSONObject = new JSONObject(paramMessage.obj.toString());
        if (localJSONObject.getInt("code") == 1)
        {
          PayBean localPayBean = new Gson().fromJson(localJSONObject.getString("data"), PayBean.class);
          // The money is turned into its decimal string and parsed as a float, so 6 gives 6.0f.
          // Exceptions from opening the dialog also reach the catch.
          DownjoySdk.sdkInstance.openPaymentDialog(this.owner.context, Float.parseFloat(new StringBuilder(String.valueOf(localPayBean.getMoney())).toString()), localPayBean.getProductName(), localPayBean.getOrderid(), new PaymentDialogListener(this, callback));
          return;
        }
        callback.rechargeFaile(localJSONObject.getString("msg"));
        return;
      }
      catch (Exception localException)
      {
        callback.rechargeFaile("支付失败，请稍后重试");
        return;
      }
    default:
      callback.rechargeFaile("支付失败，请稍后重试");
      return;
    }
  }
}
