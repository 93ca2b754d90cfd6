// Plain stand-in for the vendor's channel SDK (a sign-in and billing service that is not here),
// written from the SDK's own calls: only the members its adapter uses.
// Sign-in answers a signed-in account made per call ({"uid","session"}: id from a counter, session
// bound to it); pay answers a cancel unless a test's own call setPaid(true) says the player paid.
package com.nearme.gamecenter.open.api;

import static com.braveren.stubs.ChannelSession.session;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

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
}
