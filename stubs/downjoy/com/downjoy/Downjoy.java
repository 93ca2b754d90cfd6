// Plain stand-in for the vendor's channel SDK (a sign-in and billing service that is not here),
// written from the SDK's own calls: only the members its adapter uses.
// Sign-in answers a signed-in account made per call (dj_mid from a counter, dj_token bound to it);
// the pay dialog answers a cancel error unless a test's own call setPaid(true) says the player paid.
package com.downjoy;

import static com.braveren.stubs.ChannelSession.session;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicLong;

public class Downjoy {
    private static final AtomicLong ids = new AtomicLong(300000);
    private static boolean paid;
    private static float lastMoney;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String mid;

    public static Downjoy getInstance(Context context, String merchantId, String appId, String serverSeqNum,
            String appKey) {
        return new Downjoy();
    }

    /** Test hook: whether the player pays in the next pay dialogs. */
    public static void setPaid(boolean p) {
        paid = p;
    }

    /** The amount the last pay dialog was opened with. */
    public static float getLastMoney() {
        return lastMoney;
    }

    public void openLoginDialog(Context context, final CallbackListener listener) {
        mid = ids.incrementAndGet() + "";
        final Bundle b = new Bundle();
        b.putString("dj_mid", mid);
        b.putString("dj_token", session(mid));
        main.post(new Runnable() { public void run() { listener.onLoginSuccess(b); } });
    }

    public void logout(Context context, final CallbackListener listener) {
        mid = null;
        main.post(new Runnable() { public void run() { listener.onLogoutSuccess(); } });
    }

    public void openPaymentDialog(Context context, float money, String productName, final String orderId,
            final CallbackListener listener) {
        lastMoney = money;
        final boolean ok = mid != null && paid;
        final DownjoyError error = mid == null ? new DownjoyError(101, "未登录") : new DownjoyError(102, "用户取消支付");
        main.post(new Runnable() { public void run() {
            if (ok) listener.onPaymentSuccess(orderId); else listener.onPaymentError(error, orderId);
        } });
    }
}
