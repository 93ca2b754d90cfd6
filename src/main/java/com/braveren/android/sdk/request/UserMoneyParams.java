/*
 * Builds a request carrying user, game and device identifiers. The constructors set the fields,
 * and buildParams copies them into the inherited map under matching keys.
 */
package com.braveren.android.sdk.request;

import org.json.JSONObject;

public class UserMoneyParams extends RequestBody{
	private Integer uid;
	private String debug;
	private Integer gameid;
	private String sign;
	private Integer time;
	private String deviceno;
	private String partner;
	private String referer;
	private String passport;
	
	/**
	 * Arguments are kept as given and are defaulted only when copied into the map.
	 */
	public UserMoneyParams(Integer uid, String debug, Integer gameid, String sign, Integer time, String deviceno, String partner, String referer, String passport) {
		super("");
		this.uid = uid;
		this.debug = debug;
		this.gameid = gameid;
		this.sign = sign;
		this.time = time;
		this.deviceno = deviceno;
		this.partner = partner;
		this.referer = referer;
		this.passport = passport;
		
		buildParams();
	}
	
	/**
	 * Fills the fields from a JSON string, where absent keys become 0 or an empty string. If the
	 * input cannot be parsed the error is ignored and all fields stay null.
	 */
	public UserMoneyParams(String query) {
        super(query);

        try{
            JSONObject json=new JSONObject(query);

            this.uid=json.optInt("uid");
            this.debug=json.optString("debug");
            this.gameid=json.optInt("gameid");
            this.sign=json.optString("sign");
            this.time =json.optInt("time");
            this.deviceno=json.optString("deviceno");
            this.partner=json.optString("partner");
            this.referer=json.optString("referer");
            this.passport = json.optString("passport");
        }catch(Exception e){
        }

        buildParams();
    }
	
	/**
	 * Nulls become 0 for uid, gameid and time and an empty string for the rest, so after this call
	 * all nine keys plus version are present.
	 */
	protected void buildParams() {
		this.put("uid", null == this.uid ? 0 : this.uid);
		this.put("debug", null==this.debug?"":this.debug);
		this.put("gameid", null==this.gameid?0:this.gameid);
		this.put("sign", null==this.sign?"":this.sign);
		this.put("time", null==this.time?0:this.time);
		this.put("deviceno", null==this.deviceno?"":this.deviceno);
		this.put("partner", null==this.partner?"":this.partner);
		this.put("referer", null==this.referer?"":this.referer);
		this.put("passport", null==this.passport?"":this.passport);
	}
	

}
