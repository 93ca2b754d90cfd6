/*
 * Builds a payment request by putting each argument straight into the inherited map and replacing
 * nulls with defaults.
 */
package com.braveren.android.sdk.request;

public class PayRequest extends RequestBody {

    public PayRequest(Integer gameid, String partner, String referer, String deviceno,
                      String action, Integer time, String dsid, Integer uid, String passport, String payway,
                      String role, String pext, String debug, String sign) {
        super("");
        put("gameid", null == gameid ? 0 : gameid);
        put("partner", null == partner ? "" : partner);
        put("referer", null == referer ? "" : referer);
        put("deviceno", null == deviceno ? "" : deviceno);
        // A null action is stored as the integer 0, not an empty string, so it appears in the JSON
        // as 0.
        put("action", null == action ? 0 : action);
        put("time", null == time ? 0 : time);
        put("dsid", null == dsid ? "" : dsid);
        put("uid", null == uid ? 0 : uid);
        put("passport", null == passport ? "" : passport);
        put("payway", null == payway ? "" : payway);
        put("role", null == role ? "" : role);
        put("pext", null == pext ? "" : pext);
        put("debug", null == debug ? "" : debug);
        // The sign is the only value transformed: it is lowercased with the default locale, so
        // "ABC" becomes "abc".
        put("sign", null == sign ? "" : sign.toLowerCase());
    }
}
