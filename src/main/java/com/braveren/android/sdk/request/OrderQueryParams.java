/*
 * Builds an order lookup request. Fields come from arguments or from a JSON string, and
 * buildParams copies them into the inherited map under the same keys, with orderId written as
 * order_id.
 */
package com.braveren.android.sdk.request;

import org.json.JSONObject;

public class OrderQueryParams extends RequestBody{
	private Integer uid;
	private String debug;
	private Integer gameid;
	private String sign;
	private Integer time;
	private String deviceno;
	private String partner;
	private String referer;
	private String passport;
	private String orderId;
	private String store;
	
	public OrderQueryParams(Integer uid, String debug, Integer gameid, String sign, Integer time, String deviceno, String partner, String referer, String passport, String orderId, String store) {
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
		this.orderId = orderId;
		this.store = store;
		
		buildParams();
	}
	
	/**
	 * Reads order_id and store from the JSON, and missing keys give 0 for numbers and an empty
	 * string for text.
	 */
	public OrderQueryParams(String query) {
        super(query);

        try{
            // A parse failure is caught without action, leaving the fields null for buildParams to
            // default.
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
            this.orderId = json.optString("order_id");
            this.store = json.optString("store");
        }catch(Exception e){
        }

        buildParams();
    }
	
	/**
	 * Each constructor calls this last, after the fields are set, because the map is filled from
	 * the fields at that moment.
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
		this.put("order_id", null==this.orderId?"":this.orderId);
		// Store becomes the string "0" only when the field is null. A query without a store key
		// gets optString's empty string, so "" is stored, not "0".
		this.put("store", null==this.store?"0":this.store);
	}
}
