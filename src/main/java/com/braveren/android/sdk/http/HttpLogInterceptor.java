/*
 * Apache HTTP request interceptor that logs a description of each request through the owning
 * SdkHttpClient's TagLogger before it is sent. It logs only when that logger exists and its tag
 * and level are loggable.
 */
package com.braveren.android.sdk.http;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

class HttpLogInterceptor implements HttpRequestInterceptor {
	final SdkHttpClient client;

	HttpLogInterceptor(SdkHttpClient client) {
		this.client = client;
	}

	public void process(HttpRequest request, HttpContext context) {
		TagLogger logger = this.client.logger;
		if (logger != null && logger.isLoggable() && (request instanceof HttpUriRequest)) {
			logger.log(SdkHttpClient.describeRequest((HttpUriRequest) request, false));
		}
	}
}
