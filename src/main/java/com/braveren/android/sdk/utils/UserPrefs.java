/*
 * Reads and writes the SDK's per-user values in the private SharedPreferences file "multi_prefs".
 * uid is stored as a plain int. The ak, passport, session id and deviceno strings are run through
 * Reporter.encode before saving and through Reporter.decode after loading, while null or empty
 * strings are stored and returned as they are. ActivationHandler saves deviceno and passport from
 * the activation reply, and ParamBuilder reads these values to build and sign its requests.
 */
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
        // Returns 0 when no uid has been saved.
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
        // commit writes synchronously, so a read right after this call sees the new value.
        editor.commit();
    }
    
    public static void setAk(Context context, String ak) {
        // The empty branch leaves null or "" unencoded, so getAk later returns it unchanged as
        // well.
        if (ak == null || "".equals(ak)) {
            
        } else {
            ak = Reporter.encode(ak);
        }
        SharedPreferences prefs = context.getSharedPreferences("multi_prefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The ak is stored only in encoded form, and ParamBuilder uses only its decoded value, as
        // the last part of every sign.
        editor.putString("ak", ak);
        editor.commit();
    }
    
    public static String getAk(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("multi_prefs",
                Context.MODE_PRIVATE);
        // A missing key reads as "", so the sign then ends with an empty ak.
        String ak = prefs.getString("ak", "");
        if (ak == null || "".equals(ak)) {
            
        } else {
            ak = Reporter.decode(ak);
        }
        return ak;
    }
    
    /**
     * 设置port
     * 
     * @param context
     * @param passport
     */
    public static void savePassport(Context context, String passport) {
        if (passport == null || "".equals(passport)) {
            
        } else {
            passport = Reporter.encode(passport);
        }
        SharedPreferences prefs = context.getSharedPreferences("multi_prefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The passport is kept under the key "port", so getPassport must read that key.
        editor.putString("port", passport);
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
        // Reads the same "port" key that savePassport writes, defaulting to "".
        String passport = prefs.getString("port", "");
        if (passport == null || "".equals(passport)) {
        } else {
            passport = Reporter.decode(passport);
        }
        return passport;
    }
    
    /**
     * 获取sessionId
     * 
     * @param context
     */
    public static String getSid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("multi_prefs",
                Context.MODE_PRIVATE);
        // Reads the "sid" key written by saveSessionId; ParamBuilder sends this value as
        // "passport".
        String sid = prefs.getString("sid", "");
        if (sid == null || "".equals(sid)) {
            
        } else {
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
        // Reads the same "sid" key as getSid and decodes it the same way, so the two getters
        // return equal values.
        String sessionId = prefs.getString("sid", "");
        if (sessionId == null || "".equals(sessionId)) {
            
        } else {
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
        // Stays "" until the activation reply has been saved, so requests built before then send
        // and sign an empty deviceno.
        String deviceno = prefs.getString("deviceno", "");
        if (deviceno == null || "".equals(deviceno)) {
            
        } else {
            deviceno = Reporter.decode(deviceno);
        }
        return deviceno;
    }
}
