/*
 * Builds a request for a code sent to a phone. The constructors set the fields, and buildParams
 * copies them into the inherited map with the fixed action getcode plus the phone number.
 */
package com.braveren.android.sdk.request;

import org.json.JSONObject;

public class GetCodeRequest extends RequestBody {

	private Integer uid;
	private String debug;
	private String dsid;
	private Integer gameid;
	private String sign;
	private Integer time;
	private String deviceno;
	private String partner;
	private String pext;
	private String referer;
	private String passport;
	private String phone;

	/**
	 * Takes every value directly, and null arguments are accepted because buildParams substitutes
	 * defaults.
	 */
	public GetCodeRequest(Integer uid, String debug, String dsid,
			Integer gameid, String sign, Integer time, String deviceno,
			String partner, String pext, String referer, String passport,
			String phone) {
		super("");
		this.uid = uid;
		this.debug = debug;
		this.dsid = dsid;
		this.gameid = gameid;
		this.sign = sign;
		this.time = time;
		this.deviceno = deviceno;
		this.partner = partner;
		this.pext = pext;
		this.referer = referer;
		this.passport = passport;
		this.phone = phone;

		buildParams();
	}

	/**
	 * Parses a JSON string whose keys match the map keys. For example, {"uid":7} gives uid 7,
	 * gameid and time 0, and an empty string for every text field.
	 */
	public GetCodeRequest(String query) {
		super(query);

		try {
			// Invalid JSON throws here and the catch ignores it, so all fields stay null and
			// buildParams turns them into defaults.
			JSONObject json = new JSONObject(query);

			this.uid = json.optInt("uid");
			this.debug = json.optString("debug");
			this.dsid = json.optString("dsid");
			this.gameid = json.optInt("gameid");
			this.sign = json.optString("sign");
			this.time = json.optInt("time");
			this.deviceno = json.optString("deviceno");
			this.partner = json.optString("partner");
			this.pext = json.optString("pext");
			this.referer = json.optString("referer");
			this.passport = json.optString("passport");
			this.phone = json.optString("phone");
		} catch (Exception e) {
		}

		buildParams();
	}

	protected void buildParams() {
		this.put("uid", null == this.uid ? 0 : this.uid);
		this.put("debug", null == this.debug ? "" : this.debug);
		this.put("dsid", null == this.dsid ? "" : this.dsid);
		this.put("gameid", null == this.gameid ? 0 : this.gameid);
		this.put("sign", null == this.sign ? "" : this.sign);
		this.put("time", null == this.time ? 0 : this.time);
		this.put("deviceno", null == this.deviceno ? "" : this.deviceno);
		this.put("partner", null == this.partner ? "" : this.partner);
		this.put("pext", null == this.pext ? "" : this.pext);
		this.put("referer", null == this.referer ? "" : this.referer);
		this.put("passport", null == this.passport ? "" : this.passport);
		// The action is written as a constant and is not read from the query.
		this.put("action", "getcode");
		this.put("phone", null == this.phone ? "" : this.phone);
	}

}
