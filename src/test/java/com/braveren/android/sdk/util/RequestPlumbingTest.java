package com.braveren.android.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Message;

import com.braveren.android.sdk.request.PayParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestPlumbingTest {

	@Test
	public void buildUrlEncodesEachParameterAndDropsTheTrailingAmpersand() {
		// LinkedHashMap keeps insertion order, so the expected URL has gameid first, then name.
		LinkedHashMap<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("gameid", 1001);
		data.put("name", "玩家 1&2");
		// The name is form-encoded as UTF-8: each Chinese character becomes three %XX bytes, the
		// space becomes '+', and the '&' in the value becomes %26 so it cannot split the pair.
		assertEquals("http://h.example/p.php?gameid=1001&name=%E7%8E%A9%E5%AE%B6+1%262",
				RequestUtil.buildUrl(data, "http://h.example/p.php"));
		// An empty map gives null, not the bare URL with a lone '?'.
		assertNull(RequestUtil.buildUrl(new LinkedHashMap<String, Object>(), "http://h.example/p.php"));
		// An empty base URL gives null even when there are parameters.
		assertNull(RequestUtil.buildUrl(data, ""));
	}

	@Test
	public void responseHandlerTurnsMessageCodesIntoSuccessOrFailure() {
		final List<String> seen = new ArrayList<String>();
		ResponseHandler handler = new ResponseHandler(new ResponseCallback() {
			public void onSuccess(Object result) {
				seen.add("ok:" + result);
			}

			public void onFailure(String message) {
				seen.add("fail:" + message);
			}
		});
		// Code 2 with a body is success and passes the body through unchanged.
		handler.handleMessage(Message.obtain(handler, 2, "body"));
		// Code 2 with a null body counts as a failure with the request-error message.
		handler.handleMessage(Message.obtain(handler, 2, null));
		// Code 1 and any unknown code (7 here) both give the no-network message.
		handler.handleMessage(Message.obtain(handler, 1));
		handler.handleMessage(Message.obtain(handler, 7));
		assertEquals("ok:body", seen.get(0));
		assertEquals("fail:请求出错或网络不佳", seen.get(1));
		assertEquals("fail:当前网络不可用，请先连接Internet！", seen.get(2));
		assertEquals(seen.get(2), seen.get(3));
	}

	@Test
	public void cardPayParamsSendANullGameIdAsZeroLikeThePlainPay() {
		// A null game id is stored as the Integer 0, so the boxed 0 compares equal.
		assertEquals(0, new PayParams(null, "s1", "10000001", "1", "sdk", 42, "10", "card", "role", 1,
				"0123", "pw", "sess", "10", "o1", "", "", "sign").get("gameid"));
		PayParams stored = new PayParams(null, "s1", "10000001", "1", "sdk", 42, "10", "card", "role", 1,
				"0123", "pw", "sess", "10", "o1", "", "", "sign", true);
		assertEquals(0, stored.get("gameid"));
		assertEquals("1", stored.get("store"));
	}
}
