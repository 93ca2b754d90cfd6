package com.braveren.android.sdk.request;

/**
 * 充值信息.
 */
public class PayParams extends RequestBody {
	/**
	 * @param gameid
	 * @param dsid
	 * @param deviceno
	 * @param partner
	 * @param referer
	 * @param uid
	 * @param money
	 * @param payway
	 * @param role
	 * @param time
	 * @param passport
	 * @param outorderid
	 * @param pext
	 * @param debug
	 * @param sign
	 */
	public PayParams(Integer gameid, String dsid, String deviceno,
			String partner, String referer, Integer uid, String money,
			String payway, String role, Integer time, String passport,
			String outorderid, String pext, String debug, String sign) {
		// Plain pay with no card fields and no store key.
		super("");

		put("gameid", null == gameid ? 0 : gameid);
		put("dsid", null == dsid ? "" : dsid);
		put("deviceno", null == deviceno ? "" : deviceno);
		put("partner", null == partner ? "" : partner);
		put("referer", null == referer ? "" : referer);
		put("uid", null == uid ? 0 : uid);
		// A null money is sent as the number 0.0, while a given money is sent as a string, so the
		// JSON type varies.
		put("money", null == money ? 0.0 : money);
		put("payway", null == payway ? "" : payway);
		put("role", null == role ? "" : role);
		put("time", null == time ? 0 : time);
		put("passport", null == passport ? "" : passport);
		put("outorderid", null == outorderid ? "" : outorderid);
		put("pext", null == pext ? "" : pext);
		put("debug", null == debug ? "" : debug);
		// The sign is lowercased with the default locale.
		put("sign", null == sign ? "" : sign.toLowerCase());
	}

	/**
	 * @param gameid
	 * @param dsid
	 * @param deviceno
	 * @param partner
	 * @param referer
	 * @param uid
	 * @param money
	 * @param payway
	 * @param role
	 * @param time
	 * @param cardnumber
	 * @param cardpwd
	 * @param passport
	 * @param cardamt
	 * @param outorderid
	 * @param pext
	 * @param debug
	 * @param sign
	 */
	public PayParams(Integer gameid, String dsid, String deviceno,
			String partner, String referer, Integer uid, String money,
			String payway, String role, Integer time, String cardnumber,
			String cardpwd, String passport, String cardamt,
			String outorderid, String pext, String debug, String sign) {
		// Card pay, which adds cardnumber, cardpwd and cardamt.
		super("");
		// A null gameid becomes 0.
		put("gameid", null == gameid ? 0 : gameid);
		put("dsid", null == dsid ? "" : dsid);
		put("deviceno", null == deviceno ? "" : deviceno);
		put("partner", null == partner ? "" : partner);
		put("referer", null == referer ? "" : referer);
		put("uid", null == uid ? 0 : uid);
		// Same rule as before: a null money is sent as 0.0.
		put("money", null == money ? 0.0 : money);
		put("payway", null == payway ? "" : payway);
		put("role", null == role ? "" : role);
		put("time", null == time ? 0 : time);
		put("passport", null == passport ? "" : passport);
		put("cardnumber", null == cardnumber ? "" : cardnumber);
		put("cardpwd", null == cardpwd ? "" : cardpwd);
		// A null cardamt is sent as "", not 0.
		put("cardamt", null == cardamt ? "" : cardamt);
		put("outorderid", null == outorderid ? "" : outorderid);
		put("pext", null == pext ? "" : pext);
		put("debug", null == debug ? "" : debug);
		put("sign", null == sign ? "" : sign.toLowerCase());
	}

	/**
	 * @param gameid
	 * @param dsid
	 * @param deviceno
	 * @param partner
	 * @param referer
	 * @param uid
	 * @param money
	 * @param payway
	 * @param role
	 * @param time
	 * @param cardnumber
	 * @param cardpwd
	 * @param passport
	 * @param cardamt
	 * @param outorderid
	 * @param pext
	 * @param debug
	 * @param sign
	 * @param store
	 */
	public PayParams(Integer gameid, String dsid, String deviceno,
			String partner, String referer, Integer uid, String money,
			String payway, String role, Integer time, String cardnumber,
			String cardpwd, String passport, String cardamt,
			String outorderid, String pext, String debug, String sign,
			boolean store) {
		// Card pay with a store flag. It matches the card constructor except for the final store
		// key.
		super("");
		// A null gameid becomes 0.
		put("gameid", null == gameid ? 0 : gameid);
		put("dsid", null == dsid ? "" : dsid);
		put("deviceno", null == deviceno ? "" : deviceno);
		put("partner", null == partner ? "" : partner);
		put("referer", null == referer ? "" : referer);
		put("uid", null == uid ? 0 : uid);
		put("money", null == money ? 0.0 : money);
		put("payway", null == payway ? "" : payway);
		put("role", null == role ? "" : role);
		put("time", null == time ? 0 : time);
		put("passport", null == passport ? "" : passport);
		put("cardnumber", null == cardnumber ? "" : cardnumber);
		put("cardpwd", null == cardpwd ? "" : cardpwd);
		put("cardamt", null == cardamt ? "" : cardamt);
		put("outorderid", null == outorderid ? "" : outorderid);
		put("pext", null == pext ? "" : pext);
		put("debug", null == debug ? "" : debug);
		put("sign", null == sign ? "" : sign.toLowerCase());

		// The flag is sent as the string "1" or "0", not as a JSON boolean.
		put("store", store ? "1" : "0");
	}

	/**
	 * @param gameid
	 * @param dsid
	 * @param deviceno
	 * @param partner
	 * @param referer
	 * @param uid
	 * @param money
	 * @param payway
	 * @param role
	 * @param time
	 * @param passport
	 * @param outorderid
	 * @param pext
	 * @param debug
	 * @param sign
	 * @param store
	 */
	public PayParams(Integer gameid, String dsid, String deviceno,
			String partner, String referer, Integer uid, String money,
			String payway, String role, Integer time, String passport,
			String outorderid, String pext, String debug, String sign,
			boolean store) {
		// Plain pay with a store flag. A null gameid becomes 0.
		super("");
		put("gameid", null == gameid ? 0 : gameid);
		put("dsid", null == dsid ? "" : dsid);
		put("deviceno", null == deviceno ? "" : deviceno);
		put("partner", null == partner ? "" : partner);
		put("referer", null == referer ? "" : referer);
		put("uid", null == uid ? 0 : uid);
		put("money", null == money ? 0.0 : money);
		put("payway", null == payway ? "" : payway);
		put("role", null == role ? "" : role);
		put("time", null == time ? 0 : time);
		put("passport", null == passport ? "" : passport);
		put("outorderid", null == outorderid ? "" : outorderid);
		put("pext", null == pext ? "" : pext);
		put("debug", null == debug ? "" : debug);
		put("sign", null == sign ? "" : sign.toLowerCase());

		// true is sent as "1" and false as "0".
		put("store", store ? "1" : "0");
	}

}
