/*
 * Base type that an ApiRequest carries to turn a raw response body into a result object.
 */
package com.braveren.android.sdk.parser;

import org.json.JSONException;

public abstract class ResponseParser {
	public abstract Object parse(String body) throws JSONException;
}
