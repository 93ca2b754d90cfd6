package com.braveren.android.sdk.request;

/**
 * Register Request
 *  
 * @param gameid
 * @param deviceno
 * @param partner
 * @param passport
 * @param referer
 * @param time
 * @param debug
 * @param sign
 */
public class RegisterRequest extends RequestBody {

    /**
     * Registration request. The password is sent in the body as given, and a null password becomes
     * "".
     */
    public RegisterRequest(
    		Integer gameid, String deviceno, String partner, String referer, String passport, String password, Integer time, String debug, String sign 
    		) {
        super("");

        put("gameid", null == gameid ? 0 : gameid);
        put("deviceno", null == deviceno ? "" : deviceno);
        put("partner", null == partner ? "" : partner);
        put("referer", null == referer ? "" : referer);
        put("passport", null == passport ? "" : passport);
        put("password", null == password ? "" : password);
        put("time", null == time ? 0 : time);
        put("debug", null == debug ? "" : debug);
        // The sign is lowercased with the default locale.
        put("sign", null == sign ? "" : sign.toLowerCase());
    }
}
