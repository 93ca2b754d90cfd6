package com.braveren.android.sdk.net;

import java.util.HashMap;

/**
 * 请求参数：表单字段名到值，值为 null 的字段不发送
 */
@SuppressWarnings("serial")
public class RequestParams extends HashMap<String, String> {

	@Override
	public String put(String key, String value) {
		// A null value removes the key and returns its previous value, so the field is not sent.
		return value == null ? remove(key) : super.put(key, value);
	}
}
