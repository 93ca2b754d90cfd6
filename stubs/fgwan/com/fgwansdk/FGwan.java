/*
 * A plain stand-in for the FGwan channel SDK (a sign-in and billing service that is not here), written from
 * the calls the SDK's adapter makes. Sign-in answers a signed-in account with an id and token made per call (nonce "." md5(id + nonce));
 * pay answers unpaid (onFailure) unless a test's own call to setPaid(true) says otherwise. It shows no UI.
 */
package com.fgwansdk;

import static com.braveren.stubs.ChannelSession.session;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicLong;

public class FGwan {

	/** Answer codes given to ResultListener.onFailure. */
	public static final int CODE_NOT_LOGIN = -1;
	public static final int CODE_PAY_CANCEL = -2;

	private static final AtomicLong ids = new AtomicLong(500000);
	private static boolean paid;

	private String uid;
	private String token;

	public FGwan(Activity activity, String appId, String appKey) {
	}

	/** Only a test's own call sets the channel's pay result to paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** Answers a bundle with "uid" and "token". */
	public void login(final ResultListener listener) {
		uid = ids.incrementAndGet() + "";
		token = session(uid);
		final Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		bundle.putString("token", token);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onSuccess(bundle);
			}
		});
	}

	public void logout() {
		uid = null;
		token = null;
	}

	/** Answers a bundle with "orderid" and "money" when paid; a money of 0 is an amount the player picks in the channel's screen. */
	public void pay(int money, final String orderId, String productName, final ResultListener listener) {
		final Bundle bundle = new Bundle();
		bundle.putString("orderid", orderId);
		bundle.putInt("money", money);
		final int code = token == null ? CODE_NOT_LOGIN : paid ? 0 : CODE_PAY_CANCEL;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (code == 0) {
					listener.onSuccess(bundle);
				} else {
					listener.onFailure(code, code == CODE_NOT_LOGIN ? "未登录" : "用户取消支付");
				}
			}
		});
	}
}
