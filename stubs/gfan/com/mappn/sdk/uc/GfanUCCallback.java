/*
 * A plain stand-in for the Gfan channel SDK's sign-in callback (a sign-in and billing service that is not here).
 */
package com.mappn.sdk.uc;

public interface GfanUCCallback {

	void onSuccess(User user, int loginType);

	void onError(int errorCode);
}
