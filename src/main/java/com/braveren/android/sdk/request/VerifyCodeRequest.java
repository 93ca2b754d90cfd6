/*
 * Builds a code verification request. Fields come from arguments or a JSON string, and buildParams
 * copies them into the inherited map with the fixed action verifycode and the submitted code.
 */
package com.braveren.android.sdk.request;

import org.json.JSONObject;

public class VerifyCodeRequest extends RequestBody {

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
	private String code;
	
	/**
	 * Arguments are kept as given, and buildParams replaces any null with a default.
	 */
	public VerifyCodeRequest(Integer uid, String debug, String dsid,
			Integer gameid, String sign, Integer time, String deviceno,
			String partner, String pext, String referer, String passport,
			String code) {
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
		this.code = code;
		
		buildParams();
	}
	
	/**
	 * Reads each field, including code, from the JSON. A missing code key gives an empty string,
	 * so code is stored as "".
	 */
	public VerifyCodeRequest(String query) {
        super(query);

        try{
            // If the string is not valid JSON the exception is ignored and every field stays null.
            // buildParams then writes 0 for the numeric keys and empty strings for the rest.
            JSONObject json=new JSONObject(query);

            this.uid=json.optInt("uid");
            this.debug=json.optString("debug");
            this.dsid=json.optString("dsid");
            this.gameid=json.optInt("gameid");
            this.sign=json.optString("sign");
            this.time =json.optInt("time");
            this.deviceno=json.optString("deviceno");
            this.partner=json.optString("partner");
            this.pext=json.optString("pext");
            this.referer=json.optString("referer");
            this.passport = json.optString("passport");
            this.code=json.optString("code");
        }catch(Exception e){
        }

        buildParams();
    }
	
	protected void buildParams() {
		this.put("uid", null == this.uid ? 0 : this.uid);
		this.put("debug", null==this.debug?"":this.debug);
		this.put("dsid", null==this.dsid?"":this.dsid);
		this.put("gameid", null==this.gameid?0:this.gameid);
		this.put("sign", null==this.sign?"":this.sign);
		this.put("time", null==this.time?0:this.time);
		this.put("deviceno", null==this.deviceno?"":this.deviceno);
		this.put("partner", null==this.partner?"":this.partner);
		this.put("pext", null==this.pext?"":this.pext);
		this.put("referer", null==this.referer?"":this.referer);
		this.put("passport", null==this.passport?"":this.passport);
		// The action is constant and is never taken from the query, even if the query contains an
		// action key.
		this.put("action", "verifycode");
		this.put("code", null==this.code?"":this.code);
	}

}
