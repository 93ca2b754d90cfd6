/*
 * Ends a Downjoy payment started by PaymentDialogHandler. Errors pass their message to the
 * recharge callback. Success reports a UserData rebuilt from the UserPrefs login values plus the
 * current time in whole seconds.
 */
package com.braveren.android.sdk.platform;

import com.downjoy.CallbackListener;
import com.downjoy.DownjoyError;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.entity.UserData;
import com.braveren.android.sdk.utils.UserPrefs;

class PaymentDialogListener extends CallbackListener
{
  private final RechargeCallBack callback;
  final PaymentDialogHandler owner;

  PaymentDialogListener(PaymentDialogHandler paramPaymentDialogHandler, RechargeCallBack paramRechargeCallBack)
  {
    this.owner = paramPaymentDialogHandler;
    this.callback = paramRechargeCallBack;
  }

  public void onError(Error paramError)
  {
	  callback.rechargeFaile(paramError.getMessage());
  }

  public void onPaymentError(DownjoyError paramDownjoyError, String paramString)
  {
    // Only the DownjoyError message is forwarded. The string argument is not read.
    String str = paramDownjoyError.getMErrorMessage();
    callback.rechargeFaile(str);
  }

  public void onPaymentSuccess(String paramString)
  {
    // With a null callback, a successful payment produces no report.
    if (this.callback != null)
    {
      // The context comes from the handler's DownjoySdk owner. The seconds are whole, so 5,500 ms
      // gives 5.
      UserData localUserData = new UserData(Integer.valueOf(UserPrefs.getUid(this.owner.owner.context)), UserPrefs.getPassport(this.owner.owner.context), "", UserPrefs.getSessionId(this.owner.owner.context), Integer.valueOf(Integer.parseInt("" + System.currentTimeMillis() / 1000L)), Boolean.valueOf(false));
      this.callback.rechargeSuccess(localUserData);
    }
  }
}
