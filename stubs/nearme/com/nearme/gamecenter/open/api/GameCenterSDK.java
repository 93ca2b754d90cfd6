// Plain stand-in for the vendor's channel SDK (a sign-in and billing service that is not here),
// written from the SDK's own calls: only the members its adapter uses.
// Sign-in answers a signed-in account made per call ({"uid","session"}: id from a counter, session
// bound to it); pay answers a cancel unless a test's own call setPaid(true) says the player paid.
package com.nearme.gamecenter.open.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class GameCenterSDK {
    private static final AtomicLong ids = new AtomicLong(100000);
    private static GameCenterSDK instance;
    private static Context currentContext;
    private static boolean paid;
    private static ProductInfo lastProduct;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final GameCenterSettings settings;
    private String uid;

    private GameCenterSDK(GameCenterSettings settings) {
        this.settings = settings;
    }

    public static void init(GameCenterSettings settings, Context context) {
        instance = new GameCenterSDK(settings);
        currentContext = context;
    }

    public static GameCenterSDK getInstance() {
        return instance;
    }

    public static void setmCurrentContext(Context context) {
        currentContext = context;
    }

    /** Test hook: whether the player pays in the next pay screens. */
    public static void setPaid(boolean p) {
        paid = p;
    }

    /** The last product handed to doPaymentForNBAO. */
    public static ProductInfo getLastProduct() {
        return lastProduct;
    }

    public void doReLogin(final ApiCallback callback, Activity activity) {
        uid = ids.incrementAndGet() + "";
        final String account;
        try {
            account = new JSONObject().put("uid", uid).put("session", session(uid)).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        main.post(new Runnable() { public void run() { callback.onSuccess(account); } });
    }

    public void doPaymentForNBAO(final ApiCallback callback, final ProductInfo product) {
        lastProduct = product;
        final boolean ok = uid != null && paid;
        final String answer = uid == null ? "未登录" : ok ? product.orderId : "用户取消支付";
        main.post(new Runnable() { public void run() {
            if (ok) callback.onSuccess(answer); else callback.onFailure(answer);
        } });
    }

    /** A session the channel's server accepts for this id: nonce "." md5(id + nonce). */
    static String session(String id) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((id + nonce).getBytes("UTF-8"));
            return nonce + "." + String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
