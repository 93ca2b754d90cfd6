/*
 * A plain stand-in for the Qihoo channel SDK's entry point (a sign-in and billing service that is not here),
 * written from the calls the SDK's adapter makes. The intent's "function_code" picks the job: 1 signs in and
 * answers an authorization code made per call (id "." nonce "." md5(id + nonce)); 2 pays and answers unpaid (error_code -1, cancelled) unless a
 * test's own call to setPaid(true) says otherwise. It shows no UI.
 */
package com.qihoopay.insdk.matrix;

import static com.braveren.stubs.ChannelSession.session;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qihoopay.sdk.protocols.IDispatcherCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

public class Matrix {

	private static final AtomicLong ids = new AtomicLong(700000);
	private static boolean paid;

	/** Only a test's own call sets the channel's pay result to paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void invokeActivity(Context context, Intent intent, final IDispatcherCallback callback) {
		final JSONObject result = new JSONObject();
		try {
			switch (intent.getIntExtra("function_code", 0)) {
			case 1:
				result.put("error_code", 0);
				result.put("data", new JSONObject().put("code", code()));
				break;
			case 2:
				result.put("error_code", intent.getStringExtra("app_order_id") == null ? 1 : paid ? 0 : -1);
				break;
			default:
				result.put("error_code", 1);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onFinished(result.toString());
			}
		});
	}

	/** An authorization code for a new sign-in: id "." session(id). */
	static String code() {
		String id = ids.incrementAndGet() + "";
		return id + "." + session(id);
	}
}
