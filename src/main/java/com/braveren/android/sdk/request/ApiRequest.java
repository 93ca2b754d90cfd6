/*
 * Holds one API call's URL, context, parameters and reply parser, which are handed together to
 * RequestUtil.request.
 */
package com.braveren.android.sdk.request;

import android.content.Context;

import com.braveren.android.sdk.parser.ResponseParser;

import java.util.HashMap;

public class ApiRequest {
	
	public String url ;
	public Context context ;
	/**
	 * Raw HashMap; request types such as PayParams are passed here, so they must be HashMap
	 * subclasses.
	 */
	public HashMap params;
	public ResponseParser parser ;
	
	public ApiRequest(String url, Context context, HashMap params,
			ResponseParser parser) {
		this.url = url;
		this.context = context;
		this.params = params;
		this.parser = parser;
	}

	
}
