// Plain stand-in for the vendor's channel SDK (a sign-in and billing service that is not here),
// written from the SDK's own calls: only the members its adapter uses.
// Sign-in answers a signed-in account made per call (user id from a counter, session bound to it);
// its screens close through the exit listener. The recharge screen answers no order (cancelled)
// unless a test's own call setPaid(true) says the player paid.
package com.bodong.dpaysdk;

import static com.braveren.stubs.ChannelSession.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bodong.dpaysdk.entity.DPayRechargeOrder;
import com.bodong.dpaysdk.listener.DPayLoginListener;
import com.bodong.dpaysdk.listener.DPayRechargeListener;
import com.bodong.dpaysdk.listener.DPaySDKExitListener;
import com.bodong.dpaysdk.listener.DPaySwitchAccountListener;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class DPayManager {
    private static final AtomicLong ids = new AtomicLong(500000);
    private static Handler main;
    private static boolean paid;
    private static int orientation;
    private static DPayRechargeListener rechargeListener;
    private static DPayLoginListener loginListener;
    private static DPaySwitchAccountListener switchAccountListener;
    private static DPaySDKExitListener exitListener;
    private static long userId;
    private static String sessionId;
    private static DPayRechargeOrder lastOrder;

    public static void init(Context context) {
        main = new Handler(Looper.getMainLooper());
    }

    /** Test hook: whether the player pays in the next recharge screens. */
    public static void setPaid(boolean p) {
        paid = p;
    }

    /** The last order the recharge screen was opened for. */
    public static DPayRechargeOrder getLastOrder() {
        return lastOrder;
    }

    public static void setRequestedOrientation(int o) { orientation = o; }
    public static void setRechargeListener(DPayRechargeListener l) { rechargeListener = l; }
    public static void setLoginListener(DPayLoginListener l) { loginListener = l; }
    public static void setSwitchAccountListener(DPaySwitchAccountListener l) { switchAccountListener = l; }
    public static void setSDKExitListener(DPaySDKExitListener l) { exitListener = l; }

    public static boolean isUserLoggedIn() {
        return sessionId != null;
    }

    public static long getUserId() { return userId; }
    public static String getSessionId() { return sessionId; }
    public static String getUserName() { return sessionId == null ? null : "dp" + userId; }

    /** The login screen signs a player in, then closes. */
    public static void login(Context context) {
        userId = ids.incrementAndGet();
        sessionId = session(userId + "");
        main.post(new Runnable() { public void run() {
            if (loginListener != null) loginListener.onLogin();
            if (exitListener != null) exitListener.onExit();
        } });
    }

    /** The user centre is shown and closed again. */
    public static void startUserCenterActivity(Context context) {
        main.post(new Runnable() { public void run() {
            if (exitListener != null) exitListener.onExit();
        } });
    }

    public static void startRechargeActivity(Context context, String orderId, String extra) {
        startRechargeActivity(context, orderId, extra, 0);
    }

    public static void startRechargeActivity(Context context, String orderId, String extra, int amount) {
        lastOrder = new DPayRechargeOrder();
        lastOrder.status = 1;
        lastOrder.rechargeId = UUID.randomUUID().toString();
        lastOrder.uRechargeId = orderId;
        lastOrder.extra = extra;
        lastOrder.amount = amount;
        final DPayRechargeOrder answer = paid && isUserLoggedIn() ? lastOrder : null;
        main.post(new Runnable() { public void run() {
            if (rechargeListener != null) rechargeListener.onRechargeFinished(answer);
        } });
    }
}
