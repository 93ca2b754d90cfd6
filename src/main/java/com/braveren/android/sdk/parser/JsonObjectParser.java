/*
 * Parses the whole response body into a JSONObject; a body that is not a JSON object throws
 * JSONException.
 */
package com.braveren.android.sdk.parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON格式的parser
 * 
 */
public class JsonObjectParser extends ResponseParser {

	@Override
	public Object parse(String r) throws JSONException {
		return new JSONObject(r);
	}

}
