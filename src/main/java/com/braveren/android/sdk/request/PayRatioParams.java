/*
 * Builds a payment-ratio request from four values with nulls defaulted, and the sign is stored as
 * given, without lowercasing.
 */
package com.braveren.android.sdk.request;

public class PayRatioParams extends RequestBody {

	public PayRatioParams(Integer gameid, String payway, Integer time, String sign) {
		super("");
		put("gameid", null == gameid ? 0 : gameid);
		put("payway", null == payway ? "" : payway);
		put("time", null == time ? 0 : time);
		put("sign", null == sign ? "" : sign);
	}

}
