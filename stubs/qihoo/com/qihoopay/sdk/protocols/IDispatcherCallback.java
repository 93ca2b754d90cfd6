/*
 * A plain stand-in for the Qihoo channel SDK's result callback (a sign-in and billing service that is not here).
 */
package com.qihoopay.sdk.protocols;

public interface IDispatcherCallback {

	void onFinished(String data);
}
