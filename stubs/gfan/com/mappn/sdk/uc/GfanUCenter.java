/*
 * A plain stand-in for the Gfan channel SDK's user centre (a sign-in and billing service that is not here),
 * written from the calls the SDK's adapter makes. Sign-in answers a signed-in account with an id and token (nonce "." md5(id + nonce)) made
 * per call. It shows no UI.
 */
package com.mappn.sdk.uc;

import static com.braveren.stubs.ChannelSession.session;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicLong;

public class GfanUCenter {

	private static final AtomicLong ids = new AtomicLong(600000);
	private static User current;

	public static void login(Activity activity, final GfanUCCallback callback) {
		long uid = ids.incrementAndGet();
		final User user = new User(uid, session(uid + ""));
		current = user;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onSuccess(user, 0);
			}
		});
	}

	public static void logout(Activity activity) {
		current = null;
	}

	/** The signed-in user, or null. */
	public static User getCurrentUser() {
		return current;
	}
}
