/*
 * A plain stand-in for the Duoku channel SDK (a sign-in and billing service that is not here), written from
 * the calls the SDK's adapter makes. Sign-in answers a signed-in account with an id and session made per call (nonce "." md5(id + nonce));
 * pay answers unpaid unless a test's own call to setPaid(true) says otherwise. It shows no UI.
 */
package com.duoku.platform;

import static com.braveren.stubs.ChannelSession.session;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicLong;

public class DkPlatform {

	private static final DkPlatform INSTANCE = new DkPlatform();
	private static final AtomicLong ids = new AtomicLong(400000);
	private static boolean paid;

	private String appId;
	private String loginUid;
	private String sessionId;

	public static DkPlatform getInstance() {
		return INSTANCE;
	}

	/** Only a test's own call sets the channel's pay result to paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void dkInit(Activity activity, String appId, String appKey, boolean landScape) {
		this.appId = appId;
	}

	/** 0: signed in; -1: the platform was not initialised. */
	public void dkLogin(Activity activity, final DkProCallbackListener.OnLoginProcessListener listener) {
		final int code;
		if (appId == null || appId.length() == 0) {
			code = -1;
		} else {
			loginUid = ids.incrementAndGet() + "";
			sessionId = session(loginUid);
			code = 0;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onLoginProcess(code);
			}
		});
	}

	public String dkGetLoginUid() {
		return loginUid;
	}

	public String dkGetSessionId() {
		return sessionId;
	}

	public void dkLogout(Activity activity) {
		loginUid = null;
		sessionId = null;
	}

	/** Leaves the charge centre with the order's state: paid only when signed in and set paid. */
	public void dkUniPayForCoin(Activity activity, int rate, String productName, final String orderId, int money,
			String description, final DkProCallbackListener.OnExitChargeCenterListener listener) {
		final boolean isPaid = paid && sessionId != null && money > 0;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.doOrderCheck(isPaid, orderId);
			}
		});
	}
}
