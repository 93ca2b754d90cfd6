/*
 * A plain stand-in for the UC channel SDK (a sign-in and billing service that is not here), written from the
 * calls the SDK's adapter makes. init answers 0 for a valid game (cp id and game id set) and -2 otherwise;
 * sign-in answers 0 with a session id made per call (id "." nonce "." md5(id + nonce)); pay answers unpaid (-500, cancelled) unless a test's own
 * call to setPaid(true) says otherwise. logout signs the account out; exitSDK closes the SDK, so a later sign-in answers -10
 * until init runs again. It shows no UI.
 */
package cn.uc.gamesdk;

import static com.braveren.stubs.ChannelSession.session;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.concurrent.atomic.AtomicLong;

public class UCGameSDK {

    private static final UCGameSDK SDK = new UCGameSDK();
    private static final AtomicLong ids = new AtomicLong(800000);
    private static boolean paid;

    private boolean inited;
    private String sid;
    private UCCallbackListener<String> floatButtonListener;

    public static UCGameSDK defaultSDK() {
        return SDK;
    }

    /** Only a test's own call sets the channel's pay result to paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * The orientation is ignored in this stub; the real UC SDK applies it to the screens it shows.
     */
    public void setOrientation(UCOrientation orientation) {
    }

    /**
     * Also ignored here; in the UC SDK this picks the kind of sign-in screen it shows.
     */
    public void setLoginUISwitch(UCLoginFaceType faceType) {
    }

    public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo info,
            UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        inited = info.isValid();
        answer(listener, inited ? 0 : -2, inited ? "init ok" : "init failed");
    }

    /** 0: signed in; -10: not initialised. */
    public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        String id = ids.incrementAndGet() + "";
        sid = inited ? id + "." + session(id) : null;
        answer(listener, inited ? 0 : -10, sid);
    }

    public String getSid() {
        return sid;
    }

    public void logout() {
        sid = null;
    }

    public void exitSDK() {
        inited = false;
        sid = null;
        floatButtonListener = null;
    }

    public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        boolean ok = paid && sid != null && info.getCustomInfo() != null;
        answer(listener, ok ? 0 : -500, ok ? new OrderInfo(info.getCustomInfo()) : null);
    }

    public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        if (listener == null) {
            throw new UCCallbackListenerNullException();
        }
        floatButtonListener = listener;
    }

    public void showFloatButton(Activity activity, double x, double y, boolean visible)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        if (floatButtonListener == null) {
            throw new UCFloatButtonCreateException();
        }
    }

    private static <T> void answer(final UCCallbackListener<T> listener, final int code, final T data)
            throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.callback(code, data);
            }
        });
    }
}
