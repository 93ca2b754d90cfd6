/*
 * A plain stand-in for the Gfan channel SDK's billing (a sign-in and billing service that is not here), written
 * from the calls the SDK's adapter makes. Pay answers unpaid (onError) unless a test's own call to setPaid(true)
 * says otherwise. It shows no UI.
 */
package com.mappn.sdk.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.GfanUCenter;
import com.mappn.sdk.uc.User;

public class GfanPay {

	private static GfanPay instance;
	private static boolean paid;
	private static Order lastOrder;
	private boolean inited;

	public static GfanPay getInstance(Context context) {
		if (instance == null) {
			instance = new GfanPay();
		}
		return instance;
	}

	/** Only a test's own call sets the channel's pay result to paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** The last order handed to pay. */
	public static Order getLastOrder() {
		return lastOrder;
	}

	public void init() {
		inited = true;
	}

	public void pay(final Order order, final GfanPayCallback callback) {
		lastOrder = order;
		final User user = GfanUCenter.getCurrentUser();
		final boolean ok = inited && paid && user != null && order.getMoney() > 0;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (ok) {
					callback.onSuccess(user, order);
				} else {
					callback.onError(user);
				}
			}
		});
	}
}
