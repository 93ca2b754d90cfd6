/*
 * Turns a response body into a JSONObject through parseObject; text that is not a JSON object
 * throws JSONException.
 */
package com.braveren.android.sdk.parser;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageParser extends ResponseParser{

	@Override
	public Object parse(String r) throws JSONException {
		return parseObject(r);
	}
	
	
	public JSONObject parseObject(String r) throws JSONException {
		return new JSONObject(r);
	}

}
