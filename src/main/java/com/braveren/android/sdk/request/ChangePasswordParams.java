package com.braveren.android.sdk.request;

/**
 * Change-password request: the phone-check layout plus the old and the new password.
 */
public class ChangePasswordParams extends RequestBody {

	/**
	 * Every key is always present; a null password is sent as "", not left out.
	 */
	public ChangePasswordParams(Integer uid, String debug, String dsid,
			Integer gameid, String sign, Integer time, String deviceno,
			String partner, String pext, String referer, String passport,
			String oldpwd, String newpwd) {
		super("");
		put("uid", null == uid ? 0 : uid);
		put("debug", null == debug ? "" : debug);
		put("dsid", null == dsid ? "" : dsid);
		put("gameid", null == gameid ? 0 : gameid);
		put("sign", null == sign ? "" : sign);
		put("time", null == time ? 0 : time);
		put("deviceno", null == deviceno ? "" : deviceno);
		put("partner", null == partner ? "" : partner);
		put("pext", null == pext ? "" : pext);
		put("referer", null == referer ? "" : referer);
		put("passport", null == passport ? "" : passport);
		put("oldpwd", null == oldpwd ? "" : oldpwd);
		put("newpwd", null == newpwd ? "" : newpwd);
	}
}
