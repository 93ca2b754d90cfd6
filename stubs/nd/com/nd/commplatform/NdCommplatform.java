// Plain stand-in for the vendor's channel SDK (a sign-in and billing service that is not here),
// written from the SDK's own calls: only the members its adapter uses.
// Sign-in answers a signed-in account made per call (uin from a counter, session bound to it);
// pay answers "cancelled" (-12) unless a test's own call setPaid(true) says the player paid.
package com.nd.commplatform;

import static com.braveren.stubs.ChannelSession.session;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class NdCommplatform {
    private static final AtomicLong ids = new AtomicLong(400000);
    private static final NdCommplatform instance = new NdCommplatform();
    private static boolean paid;
    private static NdBuyInfo lastBuy;
    private final Handler main = new Handler(Looper.getMainLooper());
    private NdAppInfo appInfo;
    private int orientation;
    private String uin;
    private String sessionId;
    private String token;

    public static NdCommplatform getInstance() {
        return instance;
    }

    /** Test hook: whether the player pays in the next pay screens. */
    public static void setPaid(boolean p) {
        paid = p;
    }

    /** The last order handed to ndUniPayAsyn. */
    public static NdBuyInfo getLastBuy() {
        return lastBuy;
    }

    public void ndLogout(int flag, Context context) {
        uin = sessionId = token = null;
    }

    public void ndSetScreenOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void ndInit(Activity activity, NdAppInfo info, final OnInitCompleteListener listener) {
        appInfo = info;
        main.post(new Runnable() { public void run() { listener.onComplete(0); } });
    }

    public void ndLogin(Context context, final NdMiscCallbackListener.OnLoginProcessListener listener) {
        uin = ids.incrementAndGet() + "";
        sessionId = session(uin);
        token = UUID.randomUUID().toString();
        main.post(new Runnable() { public void run() { listener.finishLoginProcess(0); } });
    }

    public String getSessionId() { return sessionId; }
    public String getLoginUin() { return uin; }
    public Object getToken() { return token; }
    public String getLoginNickName() { return uin == null ? null : "nd" + uin; }

    public int ndUniPayAsyn(NdBuyInfo info, Context context, final NdMiscCallbackListener.OnPayProcessListener listener) {
        lastBuy = info;
        final int code = uin != null && paid ? 0 : -12;
        main.post(new Runnable() { public void run() { listener.finishPayProcess(code); } });
        return 0;
    }
}
