/*
 * A plain stand-in for the Duoku channel SDK's listener types (a sign-in and billing service that is not here),
 * written from the adapter's calls.
 */
package com.duoku.platform;

public class DkProCallbackListener {

	public interface OnLoginProcessListener {
		void onLoginProcess(int code);
	}

	public interface OnExitChargeCenterListener {
		void doOrderCheck(boolean paid, String orderId);
	}
}
