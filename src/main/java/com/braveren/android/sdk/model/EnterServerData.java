package com.braveren.android.sdk.model;

import com.braveren.android.sdk.request.RequestBody;

/**
 * 进入服务器统计请求
 */
@SuppressWarnings({ "serial", "unchecked" })
public class EnterServerData extends RequestBody {

    // Every key is always present; null numbers become 0 and null text becomes "". uid is text
    // here, unlike in other request bodies.
    public EnterServerData(Integer gameid, String deviceno, String partner, String referer,
                           String uid, String passport, Integer time, String dsid, String debug, String sign) {
        super("");
        put("gameid", null == gameid ? 0 : gameid);
        put("deviceno", null == deviceno ? "" : deviceno);
        put("partner", null == partner ? "" : partner);
        put("referer", null == referer ? "" : referer);
        put("uid", null == uid ? "" : uid);
        put("passport", null == passport ? "" : passport);
        put("time", null == time ? 0 : time);
        put("dsid", null == dsid ? "" : dsid);
        put("debug", null == debug ? "" : debug);
        put("sign", null == sign ? "" : sign);
    }
}
