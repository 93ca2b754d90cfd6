/*
 * A plain stand-in for the Gfan channel SDK's pay callback (a sign-in and billing service that is not here).
 */
package com.mappn.sdk.pay;

import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.User;

public interface GfanPayCallback {

	void onSuccess(User user, Order order);

	void onError(User user);
}
