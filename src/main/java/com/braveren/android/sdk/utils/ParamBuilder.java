/*
 * Builds the parameter maps for the SDK's server calls and signs them. Each builder reads gameid,
 * referer and partner from the bundled XML asset through loadGameInfo, and reads deviceno, uid,
 * passport and the ak key from UserPrefs. It puts the values into a RequestParams and adds a sign:
 * the lowercase MD5 hex of selected values joined in a fixed order, with the stored ak appended
 * last. The ak itself is never sent. The class also reads device facts for activation and shows
 * the dialog that asks for a recharge amount.
 */
package com.braveren.android.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.widget.EditText;

import com.braveren.android.sdk.entity.GameInfo;
import com.braveren.android.sdk.entity.MultiResultListener;
import com.braveren.android.sdk.net.HttpClient;
import com.braveren.android.sdk.net.RequestParams;
import com.braveren.android.sdk.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ParamBuilder {
    
    /**
     * 添加通用参数并签名
     */
    public static RequestParams addCommonParams(Context context,
            RequestParams params) {
        
        // Unix time in whole seconds, e.g. 1700000000123 ms becomes "1700000000". It is sent as
        // "time" and hashed into the sign, so both use the same string.
        long ts = System.currentTimeMillis() / 1000;
        String time = ts + "";
        // The asset is parsed again on every call. If the file is missing or unreadable, the
        // GameInfo comes back with whatever fields were set before the failure.
        GameInfo gameInfo = loadGameInfo(context);
        params.put("gameid", gameInfo.getGameid() + "");
        params.put("deviceno", UserPrefs.getDeviceno(context));
        params.put("referer", gameInfo.getReferer());
        params.put("partner", gameInfo.getPartner());
        params.put("time", time);
        params.put("version", "2.2");
        // The signed order is gameid, deviceno, referer, partner, time, ak. "version" is sent but
        // not signed, so changing the order or the members here changes the sign.
        String sign = ParamBuilder.md5Hex(gameInfo.getGameid()
                + UserPrefs.getDeviceno(context) + gameInfo.getReferer()
                + gameInfo.getPartner() + time + UserPrefs.getAk(context));
        params.put("sign", sign.toLowerCase());
        
        return params;
    }
    
    /**
     * 请求订单号参数
     * 
     * @param params
     * @param dsid
     * @param payway
     * @param money
     * @param role
     * @param outorderid
     * @param pext
     */
    public static RequestParams addPayParams(Context context,
            RequestParams params, String dsid, String payway, float money,
            String role, String outorderid, String pext) {
        
        long ts = System.currentTimeMillis() / 1000;
        String time = ts + "";
        GameInfo gameInfo = loadGameInfo(context);
        params.put("gameid", gameInfo.getGameid() + "");
        params.put("dsid", dsid);
        params.put("deviceno", UserPrefs.getDeviceno(context));
        params.put("referer", gameInfo.getReferer());
        params.put("partner", gameInfo.getPartner());
        params.put("uid", UserPrefs.getUid(context) + "");
        params.put("passport", UserPrefs.getSid(context));
        params.put("money", money + "");
        params.put("payway", payway);
        params.put("role", role);
        params.put("time", time);
        params.put("version", "2.2");
        params.put("outorderid", outorderid);
        params.put("pext", pext);
        // The signed order here is gameid, dsid, deviceno, referer, partner, uid, money, payway,
        // time, ak. passport, role, outorderid and pext are sent but left out of the sign, and
        // money is the float's string form, e.g. 6.0f becomes "6.0".
        String sign = ParamBuilder.md5Hex(gameInfo.getGameid() + dsid
                + UserPrefs.getDeviceno(context) + gameInfo.getReferer()
                + gameInfo.getPartner() + UserPrefs.getUid(context) + money
                + payway + time + UserPrefs.getAk(context));
        params.put("sign", sign.toLowerCase());
        
        return params;
    }
    
    /**
     * 获取手机型号
     * 
     * @return 手机型号
     */
    public static final String getModel() {
        return Build.MODEL;
    }
    
    /**
     * 计算字符串的MD5十六进制摘要
     * 
     * @param param
     *            待计算的字符串
     */
    public static String md5Hex(String param) {
        byte[] hash;
        try {
            // The digest is always 16 bytes, giving 32 hex characters below. The checked
            // exceptions are rethrown as unchecked ones, so callers need no try block.
            hash = MessageDigest.getInstance("MD5").digest(
                    param.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // toHexString drops leading zeros, so a zero is added for values under 16, e.g. byte
            // 0x0A becomes "0a" rather than "a". Masking with 0xFF turns a negative byte such as
            // -1 into 255, which gives "ff".
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        
        return hex.toString();
    }
    
    /**
     * Returns null, not an empty Properties, when the asset can't be opened or read, so callers
     * must check for null.
     */
    public static Properties loadProperties(Context context, String assetsName) {
        Properties properties = null;
        try {
            InputStream inputStream = context.getResources().getAssets()
                    .open(assetsName);
            properties = new Properties();
            properties.load(inputStream);
            inputStream.close();
        } catch (IOException e) {
            properties = null;
        }
        return properties;
    }
    
    public static void reportServerEnter(Activity activity, String dsid) {
        long ts = System.currentTimeMillis() / 1000;
        String time = ts + "";
        GameInfo gameInfo = loadGameInfo(activity);
        RequestParams params = new RequestParams();
        params.put("gameid", gameInfo.getGameid() + "");
        params.put("deviceno", UserPrefs.getDeviceno(activity));
        params.put("referer", gameInfo.getReferer());
        params.put("partner", gameInfo.getPartner());
        params.put("uid", UserPrefs.getUid(activity) + "");
        params.put("passport", UserPrefs.getSid(activity));
        params.put("dsid", dsid);
        params.put("time", time);
        params.put("version", "2.2");
        // Unlike the pay sign, this one includes the stored passport (sid) after uid, then dsid,
        // time and ak.
        String sign = ParamBuilder.md5Hex(gameInfo.getGameid()
                + UserPrefs.getDeviceno(activity) + gameInfo.getReferer()
                + gameInfo.getPartner() + UserPrefs.getUid(activity)
                + UserPrefs.getSid(activity) + dsid + time
                + UserPrefs.getAk(activity));
        params.put("sign", sign.toLowerCase());
        // The server's reply is discarded by EmptyMessageHandler.
        HttpClient.request("http://api.sdk.example/sdk/ext/enter_server.php", params,
                new EmptyMessageHandler());
    }
    
    /**
     * Called before a deviceno exists, so no deviceno is sent or signed. The reply handler stores
     * the deviceno and passport the server assigns.
     */
    public static void reportActivation(Context context) {
        GameInfo gameInfo = loadGameInfo(context);
        RequestParams params = new RequestParams();
        params.put("gameid", gameInfo.getGameid() + "");
        params.put("referer", gameInfo.getReferer());
        params.put("partner", gameInfo.getPartner());
        // Returns an empty string, not null, when no MAC is known, so the same value goes into the
        // sign below.
        params.put("mac", getMacAddress(context));
        params.put("imei", getImei(context));
        params.put("wpixels", getScreenWidth(context) + "");
        params.put("hpixels", getScreenHeight(context) + "");
        params.put("mode", getModel());
        params.put("os", "android");
        params.put("osver", "android+" + getOsVersion());
        
        String time = System.currentTimeMillis() / 1000 + "";
        params.put("time", time);
        params.put("brand", getBrand());
        params.put("number", getPhoneNumber(context));
        
        // Only gameid, referer, partner, mac, time and ak are signed; the screen size, model, OS,
        // IMEI, brand and number fields are sent unsigned.
        String sign = ParamBuilder
                .md5Hex(gameInfo.getGameid() + gameInfo.getReferer()
                        + gameInfo.getPartner() + getMacAddress(context) + time
                        + UserPrefs.getAk(context));
        params.put("sign", sign.toLowerCase());
        
        // Handler's no-argument constructor binds the new ActivationHandler to the calling
        // thread's Looper, so this method must run on a thread that has one.
        HttpClient.request("http://api.sdk.example/sdk/active/active.php", params,
                new ActivationHandler(context));
    }
    
    /**
     * 充值金额弹出框
     * 
     * @param context
     * @param listener
     */
    public static void requestQuota(Context context,
            MultiResultListener listener) {
        final EditText editText = new EditText(context);
        // This listener is replaced on the next line, so only AmountKeyListener governs the input.
        editText.setKeyListener(new DigitsKeyListener(false, true));
        editText.setKeyListener(new AmountKeyListener());
        editText.setHint("请输入充值金额");
        // Because the dialog isn't cancelable, back and outside touches don't close it, and the
        // listener hears about it only through the two buttons: success with a "money" bundle, or
        // failure code 206.
        new AlertDialog.Builder(context)
                .setTitle("请输入充值金额")
                .setView(editText)
                .setPositiveButton("确定",
                        new RechargeConfirmListener(editText, context, listener))
                .setNegativeButton("取消", new RechargeCancelListener(listener))
                .setCancelable(false).create().show();
    }
    
    public static GameInfo loadGameInfo(Context context) {
        GameInfo gameInfo = new GameInfo();
        AssetManager am = context.getAssets();
        if (am != null) {
            try {
                // The expected asset is a flat XML whose gameid, partner and referer elements hold
                // text values.
                InputStream is = am.open("37wan_config.xml");
                if (is != null) {
                    XmlPullParserFactory factory = XmlPullParserFactory
                            .newInstance();
                    XmlPullParser parser = factory.newPullParser();
                    // 设置解析xml的数据和编码格式
                    parser.setInput(is, "utf-8");
                    // 获取事件类型
                    int eventType = parser.getEventType();
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        switch (eventType) {
                            // nextText leaves the parser on the matching end tag, so the next()
                            // call below moves past it. gameid must parse as an int, or the
                            // exception ends parsing for the whole file.
                            case XmlPullParser.START_TAG:
                                if (parser.getName().equals("gameid")) {
                                    String gameId = parser.nextText();
                                    gameInfo.setGameid(Integer.parseInt(gameId.trim()));
                                }
                                if (parser.getName().equals("partner")) {
                                    String partner = parser.nextText();
                                    gameInfo.setPartner(partner.trim());
                                }
                                if (parser.getName().equals("referer")) {
                                    String referer = parser.nextText();
                                    gameInfo.setReferer(referer.trim());
                                }
                                
                                break;
                            default:
                                break;
                        }
                        eventType = parser.next();
                    }
                    is.close();
                }
            } catch (Exception e) {
                // Errors are only logged, and the partly filled GameInfo is still returned, so a
                // bad config shows up as wrong request values rather than a crash.
                Logger.logException("ParamBuilder", e.getLocalizedMessage(), e);
            }
        }
        return gameInfo;
    }
    
    /**
     * 获取系统版本号
     */
    public static final String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
    
    /**
     * 获取手机品牌
     */
    public static final String getBrand() {
        return Build.BRAND;
    }
    
    /**
     * 获取IMEI码
     * 
     * @param context
     */
    public static String getImei(Context context) {
        final String defaultImei = "000000000000000";
        String imei = defaultImei;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Falls back from the device id to the subscriber id and then to the fixed default, so
            // the result is never empty. Any exception, such as a missing permission, also yields
            // the default.
            imei = tm.getDeviceId();
            if (TextUtils.isEmpty(imei)) {
                imei = tm.getSubscriberId();
                if (TextUtils.isEmpty(imei)) {
                    imei = defaultImei;
                }
            }
        } catch (Exception ex) {
            imei = defaultImei;
        }
        return imei;
    }
    
    /**
     * 获取mac地址
     * 
     * @param context
     */
    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // A null MAC becomes "", so the value can be concatenated and sent without a null check.
        if (info.getMacAddress() == null) {
            return "";
        }
        return info.getMacAddress();
    }
    
    /**
     * 获取手机屏幕宽度
     * 
     * @param context
     */
    public static final int getScreenWidth(Context context) {
        // Reads the metrics through the application context, so the values come from its resources
        // rather than from a particular activity.
        Context appContext = context.getApplicationContext();
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
    
    /**
     * 获取手机屏幕高度
     * 
     * @param context
     */
    public static final int getScreenHeight(Context context) {
        Context appContext = context.getApplicationContext();
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
    
    /**
     * 获取手机号，去掉+86前缀
     * 
     * @param context
     */
    public static final String getPhoneNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String phone = tm.getLine1Number();
        // Only a leading "+86" is removed, e.g. "+86123" becomes "123". Other numbers, and a null
        // or empty result from the phone service, are returned unchanged.
        if (!TextUtils.isEmpty(phone) && phone.startsWith("+86")) {
            phone = phone.substring(3);
        }
        return phone;
    }
}
