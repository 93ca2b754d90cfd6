package com.braveren.android.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.braveren.android.sdk.parser.ActivationParser;
import com.braveren.android.sdk.request.ApiRequest;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's request plumbing against the backend stand-in (stubs/server), as activation uses it. */
@RunWith(RobolectricTestRunner.class)
public class BackendRequestTest {

	/**
	 * Turns the async callback into a return value, running the main looper while waiting. Unlike
	 * waitFor, after 30 s it returns null instead of failing.
	 */
	private Object request(String url, HashMap<String, Object> params) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		final Object[] result = new Object[1];
		RequestUtil.request(context, new ApiRequest(url, context, params, new ActivationParser()), new ResponseCallback() {
			public void onSuccess(Object data) {
				result[0] = data;
			}

			public void onFailure(String msg) {
				result[0] = "onFailure: " + msg;
			}
		});
		long deadline = System.currentTimeMillis() + 30000;
		while (result[0] == null && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return result[0];
	}

	private HashMap<String, Object> activation() throws Exception {
		// The timestamp is in seconds, not milliseconds.
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		// The sign covers gameid, referer, partner, mac and time, then the appkey, in that order.
		String signed = "1001" + "demo" + "1" + "02:00:00:00:00:01" + time + System.getProperty("backend.appkey");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("gameid", 1001);
		params.put("referer", "demo");
		params.put("partner", "1");
		params.put("mac", "02:00:00:00:00:01");
		params.put("os", "android");
		params.put("time", time);
		// A signum of 1 keeps the digest positive. %032x pads with leading zeros, so the hex is
		// always 32 digits even when the first byte is small.
		params.put("sign", String.format("%032x",
				new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes("UTF-8")))));
		return params;
	}

	@Test
	public void activationOverHttpsGetsADeviceNumber() throws Exception {
		JSONObject answer = (JSONObject) request("https://sdk-api.example/sdk/active/active.php", activation());
		assertEquals(1, answer.getInt("code"));
		assertFalse(answer.getJSONObject("data").getString("deviceno").isEmpty());
	}

	@Test
	public void aHostThatCannotBeReachedEndsInOnFailure() throws Exception {
		// An unreachable host must end in onFailure with the SDK's network message, not in a
		// timeout.
		assertEquals("onFailure: 请求出错或网络不佳",
				request("https://unlisted.example/sdk/active/active.php", activation()));
	}
}
