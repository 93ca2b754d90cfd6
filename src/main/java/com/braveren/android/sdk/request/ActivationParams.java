package com.braveren.android.sdk.request;

/**
 * 设备激活请求
 */
@SuppressWarnings({ "serial", "unchecked" })
public class ActivationParams extends RequestBody {

    // Every key is always present; null numbers become 0 and null text becomes "", so the server
    // gets a fixed field set plus "version".
    public ActivationParams(Integer gameid, String partner, String referer, String mac, String imei,
                            Integer wpixels, Integer hpixels, String mode, String os, String osver,
                            Integer time, String debug, String sign, String brand, String number) {
        super("");
        // Values keep their Java type, so numbers become JSON numbers and text becomes JSON
        // strings.
        put("gameid", null == gameid ? 0 : gameid);
        put("partner", null == partner ? "" : partner);
        put("referer", null == referer ? "" : referer);
        put("mac", null == mac ? "" : mac);
        put("imei", null == imei ? "" : imei);
        put("wpixels", null == wpixels ? 0 : wpixels);
        put("hpixels", null == hpixels ? 0 : hpixels);
        put("mode", null == mode ? "" : mode);
        put("os", null == os ? "" : os);
        put("osver", null == osver ? "" : osver);
        put("time", null == time ? 0 : time);
        put("debug", null == debug ? "" : debug);
        put("sign", null == sign ? "" : sign);
        put("brand", null == brand ? "" : brand);
        put("number", null == number ? "" : number);
    }
}
