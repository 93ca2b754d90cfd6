package com.braveren.android.sdk.http;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * HTTP 客户端的请求日志部分
 */
class SdkHttpClient {
	TagLogger logger;

	/**
	 * 请求的方法与地址，withHeaders 时附上请求头
	 */
	static String describeRequest(HttpUriRequest request, boolean withHeaders) {
		StringBuilder builder = new StringBuilder(request.getMethod()).append(' ').append(request.getURI());
		if (withHeaders) {
			for (org.apache.http.Header header : request.getAllHeaders()) {
				builder.append('\n').append(header.getName()).append(": ").append(header.getValue());
			}
		}
		return builder.toString();
	}
}
