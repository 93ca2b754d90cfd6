package com.braveren.android.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {
    
    /**
     * 获取用户id
     * 
     * @param context
     */
    public static int getUid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("multi_prefs",
                Context.MODE_PRIVATE);
        return prefs.getInt("uid", 0);
    }
    
    /**
     * 设置用户id
     * 
     * @param context
     * @param uid
     */
    public static void saveUid(Context context, int uid) {
        SharedPreferences prefs = context.getSharedPreferences("multi_prefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("uid", uid);
        editor.commit();
    }
    
    public static void setAk(Context context, String ak) {
        if (ak == null || "".equals(ak)) {
            
        } else {
            new Reporter();
            ak = Reporter.encode(ak);
        }
        SharedPreferences prefs = context.getSharedPreferences("multi_prefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ak", ak);
        editor.commit();
    }
    
    public static String getAk(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("multi_prefs",
                Context.MODE_PRIVATE);
        String ak = prefs.getString("ak", "");
        if (ak == null || "".equals(ak)) {
            
        } else {
            new Reporter();
            ak = Reporter.decode(ak);
        }
        return ak;
    }
    
    /**
     * 设置port
     * 
     * @param context
     * @param port
     */
    public static void savePassport(Context context, String port) {
        if (port == null || "".equals(port)) {
            
        } else {
            new Reporter();
            port = Reporter.encode(port);
        }
        SharedPreferences prefs = context.getSharedPreferences("multi_prefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("port", port);
        editor.commit();
    }
    
    /**
     * 获取passport
     * 
     * @param context
     */
    public static String getPassport(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("multi_prefs",
                Context.MODE_PRIVATE);
        String port = prefs.getString("port", "");
        if (port == null || "".equals(port)) {
        } else {
            port = Reporter.decode(port);
        }
        return port;
    }
    
    /**
     * 获取sessionId
     * 
     * @param context
     */
    public static String getSid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("multi_prefs",
                Context.MODE_PRIVATE);
        String sid = prefs.getString("sid", "");
        if (sid == null || "".equals(sid)) {
            
        } else {
            new Reporter();
            sid = Reporter.decode(sid);
        }
        return sid;
    }
    
    /**
     * 设置sessionId
     * 
     * @param context
     * @param sid
     */
    public static void saveSessionId(Context context, String sid) {
        if (sid == null || "".equals(sid)) {
            
        } else {
            new Reporter();
            sid = Reporter.encode(sid);
        }
        SharedPreferences prefs = context.getSharedPreferences("multi_prefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("sid", sid);
        editor.commit();
    }
    
    /**
     * 获取sessionId
     * 
     * @param context
     */
    public static String getSessionId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("multi_prefs",
                Context.MODE_PRIVATE);
        String sessionId = prefs.getString("sid", "");
        if (sessionId == null || "".equals(sessionId)) {
            
        } else {
            new Reporter();
            sessionId = Reporter.decode(sessionId);
        }
        return sessionId;
    }
    
    /**
     * 设置deviceno
     * 
     * @param context
     * @param deviceno
     */
    public static void setDeviceno(Context context, String deviceno) {
        if (deviceno == null || "".equals(deviceno)) {
            
        } else {
            new Reporter();
            deviceno = Reporter.encode(deviceno);
        }
        SharedPreferences prefs = context.getSharedPreferences("multi_prefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("deviceno", deviceno);
        editor.commit();
    }
    
    /**
     * 获取deviceno
     * 
     * @param context
     */
    public static String getDeviceno(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("multi_prefs",
                Context.MODE_PRIVATE);
        String deviceno = prefs.getString("deviceno", "");
        if (deviceno == null || "".equals(deviceno)) {
            
        } else {
            new Reporter();
            deviceno = Reporter.decode(deviceno);
        }
        return deviceno;
    }
}
