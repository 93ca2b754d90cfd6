// Plain stand-in for the vendor's channel SDK (a sign-in and billing service that is not here),
// written from the SDK's own calls: only the members its adapter uses.
package com.nearme.gamecenter.open.api;

public interface ApiCallback {
    /** Login: the account as JSON {"uid","session"}; pay: the order id that was paid. */
    void onSuccess(String content);

    void onFailure(String content);
}
