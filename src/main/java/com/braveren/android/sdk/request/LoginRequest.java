package com.braveren.android.sdk.request;

/**
 * Login Request
 * 
 * @param uid
 * @param gameid
 * @param passport
 * @param partner
 * @param referer
 * @param time
 * @param debug
 * @param sign
 */
public class LoginRequest extends RequestBody {

	/**
	 * Login request. A missing uid is sent as 0.
	 */
	public LoginRequest(Integer uid, Integer gameid, String partner,
			String referer, String passport, Integer time, String debug,
			String sign) {
		super("");

		put("uid", null == uid ? 0 : uid);
		put("gameid", null == gameid ? 0 : gameid);
		put("partner", null == partner ? "" : partner);
		put("referer", null == referer ? "" : referer);
		put("passport", null == passport ? "" : passport);
		put("time", null == time ? 0 : time);
		put("debug", null == debug ? "" : debug);
		// Only the sign is lowercased before sending.
		put("sign", null == sign ? "" : sign.toLowerCase());
	}
}
