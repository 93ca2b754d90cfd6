// Plain stand-in for the vendor's channel SDK (a sign-in and billing service that is not here),
// written from the SDK's own calls: only the members its adapter uses.
// Sign-in answers a signed-in account made per call (id from a counter, session bound to that id);
// pay answers "cancelled" (-18004) unless a test's own call setPaid(true) says the player paid.
package com.xiaomi.gamecenter.sdk;

import static com.braveren.stubs.ChannelSession.session;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;

import java.util.concurrent.atomic.AtomicLong;

public class MiCommplatform {
    private static final AtomicLong ids = new AtomicLong(200000);
    private static MiCommplatform instance;
    private static boolean paid;
    private static MiBuyInfoOnline lastBuy;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MiAccountInfo account;

    public static void Init(Context context, MiAppInfo info) {
        instance = new MiCommplatform();
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    /** Test hook: whether the player pays in the next pay screens. */
    public static void setPaid(boolean p) {
        paid = p;
    }

    /** The last order handed to miUniPayOnline. */
    public static MiBuyInfoOnline getLastBuy() {
        return lastBuy;
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        long uid = ids.incrementAndGet();
        final MiAccountInfo info = new MiAccountInfo(uid, session(uid + ""), "mi" + uid);
        account = info;
        main.post(new Runnable() { public void run() { listener.finishLoginProcess(0, info); } });
    }

    public void miLogout(final OnLoginProcessListener listener) {
        account = null;
        main.post(new Runnable() { public void run() { listener.finishLoginProcess(0, null); } });
    }

    public int miUniPayOnline(Activity activity, MiBuyInfoOnline info, final OnPayProcessListener listener) {
        lastBuy = info;
        final int code = account == null ? -18003 : paid ? 0 : -18004;
        main.post(new Runnable() { public void run() { listener.finishPayProcess(code); } });
        return 0;
    }
}
