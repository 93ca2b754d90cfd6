/*
 * Holds device and game identifiers for a request. The full constructor copies them into fields
 * and then into the inherited map through buildParams. The query constructor leaves the map with
 * only what RequestBody puts there.
 */
package com.braveren.android.sdk.request;

public class ApiParams extends RequestBody{
	private String debug;
	private Integer gameid;
	private String sign;
	private Integer time;
	private String deviceno;
	private String partner;
	private String referer;
	private String data;
	private String signType;
	private String mac;
	private String imei;
	
	/**
	 * Does not parse the query or call buildParams, so none of this class's keys are set.
	 */
	public ApiParams(String query) {
        super(query);
    }
	
	public ApiParams(String debug, String imei, String mac, Integer gameid, String sign, Integer time, String deviceno, String partner, String referer, String data, String signType) {
		super("");
		this.debug = debug;
		this.gameid = gameid;
		this.mac=mac;
		this.imei=imei;
		this.sign = sign;
		this.time = time;
		this.deviceno = deviceno;
		this.partner = partner;
		this.referer = referer;
		this.data = data;
		this.signType = signType;
		
		buildParams();
	}
	
	
	
	/**
	 * Null fields become 0 or an empty string, so each key appears in the JSON, and signType is
	 * written under sign_type.
	 */
	protected void buildParams() {
		this.put("debug", null==this.debug?"":this.debug);
		this.put("gameid", null==this.gameid?0:this.gameid);
		this.put("sign", null==this.sign?"":this.sign);
		this.put("time", null==this.time?0:this.time);
		this.put("deviceno", null==this.deviceno?"":this.deviceno);
		this.put("partner", null==this.partner?"":this.partner);
		this.put("referer", null==this.referer?"":this.referer);
		this.put("data", null==this.data?"":this.data);
		this.put("sign_type", null==this.signType?"":this.signType);
		this.put("mac", null==this.mac?"":this.mac);
		this.put("imei", null==this.imei?"":this.imei);
	}

}
