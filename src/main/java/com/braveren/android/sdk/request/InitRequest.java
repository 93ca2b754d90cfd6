/*
 * Fills the request map for an init call directly from its arguments, with 0 or an empty string in
 * place of nulls.
 */
package com.braveren.android.sdk.request;

import java.util.Locale;

/**
 * Init Request
 * 
 * @param time
 * @param debug
 * @param sign
 */
public class InitRequest extends RequestBody {

	public InitRequest(Integer gameid, String partner, String referer,
			String deviceno, String os, Integer time, String debug, String sign) {
		super("");

		put("gameid", null == gameid ? 0 : gameid);
		put("partner", null == partner ? "" : partner);
		put("referer", null == referer ? "" : referer);
		put("deviceno", null == deviceno ? "" : deviceno);
		put("os", null == os ? "" : os);
		put("time", null == time ? 0 : time);
		put("debug", null == debug ? "" : debug);
		// The sign is lowercased using the device's default locale, so "AB12" is stored as "ab12".
		put("sign", null == sign ? "" : sign.toLowerCase(Locale.getDefault()));
	}
}
