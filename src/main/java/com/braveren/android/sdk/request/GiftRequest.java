package com.braveren.android.sdk.request;

/**
 * Gift Request
 *  
 * @param gift_id
 * @param uid
 * @param deviceno
 * @param gameid
 * @param partner
 * @param referer
 * @param passport
 * @param debug
 * @param sign
 * @param time
 */
public class GiftRequest extends RequestBody {

    /**
     * Gift request. A null gift_id or deviceno becomes the number 0 rather than "", so the JSON
     * type of those fields depends on the input.
     */
    public GiftRequest(String gift_id, Integer uid, String deviceno, Integer gameid, String partner,
    				   String referer, String passport, Integer time, String debug, String sign) {
        super("");

        put("gift_id", null == gift_id ? 0 : gift_id);
        put("uid", null == uid ? 0 : uid);
        put("deviceno", null == deviceno ? 0 : deviceno);
        put("gameid", null == gameid ? 0 : gameid);
        put("partner", null == partner ? "" : partner);
        put("referer", null == referer ? "" : referer);
        put("passport", null == passport ? "" : passport);
        put("time", null == time ? 0 : time);
        put("debug", null == debug ? "" : debug);
        // Only the sign is lowercased; the other values are sent as given.
        put("sign", null == sign ? "" : sign.toLowerCase());
    }
}
