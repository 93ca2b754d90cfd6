// Plain stand-in for the vendor's channel SDK (a sign-in and billing service that is not here),
// written from the SDK's own calls: only the members its adapter uses.
package com.downjoy;

import android.os.Bundle;

public class CallbackListener {
    public void onError(Error error) {}
    public void onLoginSuccess(Bundle bundle) {}
    public void onLoginError(DownjoyError error) {}
    public void onLogoutSuccess() {}
    public void onLogoutError(DownjoyError error) {}
    public void onPaymentSuccess(String orderNo) {}
    public void onPaymentError(DownjoyError error, String orderNo) {}
}
