package com.braveren.android.sdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bodong.dpaysdk.DPayManager;
import com.bodong.dpaysdk.entity.DPayRechargeOrder;
import com.braveren.android.sdk.apinterface.InitCallBack;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.apinterface.LogoutCallBack;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.apinterface.UserAccount;
import com.braveren.android.sdk.entity.InitBean;
import com.braveren.android.sdk.entity.SDKInterface;
import com.downjoy.Downjoy;
import com.nd.commplatform.NdCommplatform;
import com.nearme.gamecenter.open.api.GameCenterSDK;
import com.nearme.gamecenter.open.api.GameCenterSettings;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The channel adapters SdkImpl, Xiaomi, Downjoy, Nd and DPay against the vendor stand-ins and the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ChannelLoginPayTest {

    /** Records every callback the adapters give, in order. */
    static class Rec implements InitCallBack, LoginCallBack, LogoutCallBack, RechargeCallBack {
        /**
         * Callbacks in arrival order. next() takes them from the front.
         */
        final List<String> seen = new ArrayList<String>();
        public void initSuccess(String a, String b) { seen.add("init"); }
        public void initFaile(String e) { seen.add("initFaile:" + e); }
        public void loginSuccess(UserAccount u) { seen.add("login:" + u.getUserUid()); }
        public void loginFaile(String r) { seen.add("loginFaile:" + r); }
        public void backKey(String r) { seen.add("back:" + r); }
        public void logoutCallBack() { seen.add("logout"); }
        public void rechargeSuccess(UserAccount u) { seen.add("pay:" + u.getUserUid()); }
        public void rechargeFaile(String r) { seen.add("payFaile:" + r); }

        /** Idles the main looper until the next callback, for at most 10 s. */
        String next() throws InterruptedException {
            // A ten-second cap, so a missing callback fails an assert instead of hanging the test.
            long deadline = System.currentTimeMillis() + 10000;
            while (seen.isEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // "nothing" makes a missing callback visible in the assertion message.
            return seen.isEmpty() ? "nothing" : seen.remove(0);
        }
    }

    private static final String APPKEY = System.getProperty("backend.appkey");
    private Activity activity;
    private final Rec rec = new Rec();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameCenterSDK.setPaid(false);
        MiCommplatform.setPaid(false);
        Downjoy.setPaid(false);
        NdCommplatform.setPaid(false);
        DPayManager.setPaid(false);
    }

    private InitBean bean() {
        InitBean b = new InitBean();
        b.setAppid("2001");
        b.setAppkey("channel-key");
        b.setMerchantId("88");
        b.setServerSeqNum("1");
        b.setRate("10");
        // 1 is a fixed amount. The DPay test sets 0 so the channel's screen asks for the amount.
        b.setIsFixed(1);
        return b;
    }

    /** init, login (backend-verified uid), unpaid (unless null: the adapter then reports no failure) and paid recharge of 6, logout; returns the login line. */
    private String run(SDKInterface sdk, String unpaid, Runnable setPaid) throws Exception {
        sdk.setInitBean(bean());
        sdk.init(activity, APPKEY, rec, false, 0);
        assertEquals("init", rec.next());
        sdk.login(activity, rec);
        return payAndLogout(activity, rec, sdk, "s1", unpaid, setPaid);
    }

    /** After a backend-verified login: unpaid (unless null: the adapter then reports no failure) and paid recharge of 6 on the server, then logout; returns the login line. */
    static String payAndLogout(Activity activity, Rec rec, SDKInterface sdk, String serverId, String unpaid, Runnable setPaid)
            throws Exception {
        String login = rec.next();
        // The uid must be a positive number with no leading zero.
        assertTrue(login, login.matches("login:[1-9][0-9]*"));
        if (unpaid != null) {
            sdk.rechargeByQuota(activity, serverId, "role1", "order1", "ext", 6f, rec);
            assertEquals("payFaile:" + unpaid, rec.next());
        }
        // The vendor switches to paid only here, so the first recharge is the one that fails.
        setPaid.run();
        sdk.rechargeByQuota(activity, serverId, "role1", "order2", "ext", 6f, rec);
        assertEquals(login.replace("login:", "pay:"), rec.next());
        sdk.logout(rec);
        assertEquals("logout", rec.next());
        return login;
    }

    @Test
    public void sdkImplSignsInPaysAndLogsOut() throws Exception {
        run(new SdkImpl(), "用户取消支付", new Runnable() { public void run() { GameCenterSDK.setPaid(true); } });
        // Init must leave the channel out of debug mode.
        assertFalse(GameCenterSettings.isDebugModel);
        assertEquals(6, GameCenterSDK.getLastProduct().amount);
    }

    @Test
    public void xiaomiSignsInPaysAndLogsOut() throws Exception {
        run(new XiaomiSdkInterface(), "用户取消了购买", new Runnable() { public void run() { MiCommplatform.setPaid(true); } });
        // Xiaomi gets the amount unchanged as MiBi, so 6 stays 6.
        assertEquals(6, MiCommplatform.getLastBuy().getMiBi());
    }

    @Test
    public void downjoySignsInPaysAndLogsOut() throws Exception {
        run(new DownjoySdk(), "用户取消支付", new Runnable() { public void run() { Downjoy.setPaid(true); } });
        assertEquals(6f, Downjoy.getLastMoney(), 0f);
    }

    @Test
    public void ndSignsInPaysAndLogsOut() throws Exception {
        // Nd's pay result is reported as success whatever its code
        run(new NdSdk(), null, new Runnable() { public void run() { NdCommplatform.setPaid(true); } });
        assertEquals(6, NdCommplatform.getLastBuy().getCount());
        // Nd buys 6 items at a price of 1.0 each, rather than one item at 6.
        assertEquals(1.0, NdCommplatform.getLastBuy().getProductPrice(), 0);
    }

    @Test
    public void dpaySignsInPaysTenfoldAndSignsInAgainThroughTheUserCentre() throws Exception {
        DPaySdk sdk = new DPaySdk();
        String login = run(sdk, "取消充值", new Runnable() { public void run() { DPayManager.setPaid(true); } });
        // DPay gets ten times the amount, so 6 becomes 60.
        assertEquals(60, DPayManager.getLastOrder().amount);
        // already signed in with the channel: the user centre opens, and its closing verifies the account
        sdk.login(activity, rec);
        // Signing in again reports the same uid as before.
        assertEquals(login, rec.next());
        // not a fixed amount (isFixed 0): the channel's screen asks the player, no amount is handed on
        sdk.initBean.setIsFixed(0);
        sdk.rechargeByQuota(activity, "s1", "role1", "order3", "ext", 6f, rec);
        assertTrue(rec.next().startsWith("pay:"));
        assertEquals(0, DPayManager.getLastOrder().amount);
    }

    @Test
    public void handlersMapChannelAndServerAnswerCodes() throws Exception {
        XiaomiSdkInterface mi = new XiaomiSdkInterface();
        mi.loginCallback = rec;
        mi.rechargeCallback = rec;
        // Each code maps to one message. See the list at the end, in the same order.
        int[] loginCodes = {-102, -18006, -12, 5};
        for (int c : loginCodes) mi.loginHandler.dispatchMessage(Message.obtain(null, c));
        int[] payCodes = {-18003, -18004, -18006};
        for (int c : payCodes) mi.rechargeHandler.dispatchMessage(Message.obtain(null, c));
        PaymentDialogHandler order = new PaymentDialogHandler(new DownjoySdk(), rec);
        // Code 0 reports the server's message. A what of -1 is a network error.
        order.dispatchMessage(Message.obtain(null, 1, "{\"code\":0,\"msg\":\"签名错误\"}"));
        order.dispatchMessage(Message.obtain(null, -1));
        // An unparsable body is a pay failure, not a crash.
        order.dispatchMessage(Message.obtain(null, 1, "not json"));
        DPaySdk dpay = new DPaySdk();
        dpay.rechargeCallBack = rec;
        DPayRechargeOrder failed = new DPayRechargeOrder();
        // Status 2 is a failed recharge. A null order counts as a cancel.
        failed.status = 2;
        new DPayRechargeCallback(dpay).onRechargeFinished(failed);
        new DPayRechargeCallback(dpay).onRechargeFinished(null);
        // a server code other than 1 or 0 is a failure with the server's message
        for (Handler h : new Handler[] { new XiaomiVerifyHandler((LoginResultHandler) mi.loginHandler),
                new LoginResponseHandler(null, rec), new PayHandler(mi, rec), new PayOrderHandler(new NdSdk(), rec) }) {
            h.dispatchMessage(Message.obtain(null, 1, "{\"code\":2,\"msg\":\"服务器维护中\"}"));
        }
        // One entry per dispatch above, in the same order.
        assertEquals(java.util.Arrays.asList("loginFaile:登录失败", "loginFaile:登录正在进行中", "loginFaile:取消登录",
                "loginFaile:登录失败", "payFaile:购买失败，请稍后重试", "payFaile:用户取消了购买", "payFaile:当前有交易正在进行中",
                "payFaile:签名错误", "payFaile:网络错误，请稍后重试", "payFaile:支付失败，请稍后重试", "payFaile:充值失败",
                "payFaile:取消充值", "loginFaile:服务器维护中", "loginFaile:服务器维护中", "payFaile:服务器维护中",
                "payFaile:服务器维护中"), rec.seen);
    }
}
