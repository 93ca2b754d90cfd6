package com.braveren.android.sdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import cn.uc.gamesdk.UCGameSDK;

import com.braveren.android.sdk.DkActivity;
import com.braveren.android.sdk.entity.InitBean;
import com.braveren.android.sdk.entity.PayBean;
import com.braveren.android.sdk.entity.SDKInterface;
import com.duoku.platform.DkPlatform;
import com.fgwansdk.FGwan;
import com.mappn.sdk.pay.GfanPay;
import com.qihoopay.insdk.matrix.Matrix;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The channel adapters Duoku, FGwan, Gfan, Qihoo and UC against the vendor stand-ins and the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ChannelLoginPay2Test {

    private static final String APPKEY = System.getProperty("backend.appkey");
    private Activity activity;
    /**
     * Shares the recorder type with ChannelLoginPayTest, so payAndLogout reads the same callbacks.
     */
    private final ChannelLoginPayTest.Rec rec = new ChannelLoginPayTest.Rec();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every vendor starts unpaid, so the first recharge in payAndLogout fails.
        DkPlatform.setPaid(false);
        FGwan.setPaid(false);
        GfanPay.setPaid(false);
        Matrix.setPaid(false);
        UCGameSDK.setPaid(false);
    }

    private SDKInterface init(SDKInterface sdk) throws Exception {
        return init(sdk, "3001", "init");
    }

    /** Inits with the channel's game id and expects the given init answer. */
    private SDKInterface init(SDKInterface sdk, String gameId, String answer) throws Exception {
        InitBean b = new InitBean();
        b.setAppid("2001");
        b.setAppkey("channel-key");
        b.setGameId(gameId);
        b.setServerId("1");
        sdk.setInitBean(b);
        sdk.init(activity, APPKEY, rec, false, 0);
        // Answers arrive through the recorder. A game id of "0" makes UC report an init failure.
        assertEquals(answer, rec.next());
        return sdk;
    }

    /** After a backend-verified login: unpaid and paid recharge of 6 on server "1", then logout; returns the login line. */
    private String payAndLogout(SDKInterface sdk, String unpaid, Runnable setPaid) throws Exception {
        // The server id here is "1", where ChannelLoginPayTest uses "s1".
        return ChannelLoginPayTest.payAndLogout(activity, rec, sdk, "1", unpaid, setPaid);
    }

    @Test
    public void duokuSignsInThroughDkActivityPaysAndLogsOut() throws Exception {
        SDKInterface sdk = init(new DuokuSdkInterface());
        sdk.login(activity, rec);
        // Duoku signs in through DkActivity, which is started with the channel appid.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("2001", started.getStringExtra("appid"));
        DkActivity dk = Robolectric.buildActivity(DkActivity.class, started).setup().get();
        // leaving the charge centre reports the order to the game, which checks it with its server
        payAndLogout(sdk, null, new Runnable() { public void run() { DkPlatform.setPaid(true); } });
        // Paying closes the charge centre screen.
        assertTrue(dk.isFinishing());
    }

    @Test
    public void fgwanSignsInPaysAndLogsOutAndRefusesANegativeAmount() throws Exception {
        SDKInterface sdk = init(new FGwanSdk());
        sdk.login(activity, rec);
        payAndLogout(sdk, "用户取消支付", new Runnable() { public void run() { FGwan.setPaid(true); } });
        // A negative amount is refused with a message asking for a new amount.
        sdk.rechargeByQuota(activity, "1", "role1", "order3", "ext", -1f, rec);
        assertEquals("payFaile:请重新输入充值金额", rec.next());
    }

    @Test
    public void fgwanRechargeHandsAFreeAmountToTheChannelAndIsPaidOnlyWhenSetPaid() throws Exception {
        SDKInterface sdk = init(new FGwanSdk());
        sdk.login(activity, rec);
        // The login line carries the uid that a successful payment repeats.
        String login = rec.next();
        sdk.recharge(activity, "1", "Knight", "order-9", "ext", rec);
        // recharge carries no amount. An unpaid channel reports a user cancel.
        assertEquals("payFaile:用户取消支付", rec.next());
        FGwan.setPaid(true);
        sdk.recharge(activity, "1", "Knight", "order-10", "ext", rec);
        assertEquals(login.replace("login:", "pay:"), rec.next());
    }

    @Test
    public void gfanSignsInPaysTenfoldAndAsksTheAmountForZeroOrFailsOnCancel() throws Exception {
        SDKInterface sdk = init(new GfanSdkInterface());
        sdk.login(activity, rec);
        String login = payAndLogout(sdk, "支付失败，请稍后重试", new Runnable() { public void run() { GfanPay.setPaid(true); } });
        // Gfan gets ten times the amount, so 6 becomes 60.
        assertEquals(60, GfanPay.getLastOrder().getMoney());
        sdk.login(activity, rec);
        login = rec.next();
        // With no amount given, a dialog asks for one. Entering 8 sends 80.
        sdk.recharge(activity, "1", "role1", "order3", "ext", rec);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("8");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(login.replace("login:", "pay:"), rec.next());
        assertEquals(80, GfanPay.getLastOrder().getMoney());
        sdk.recharge(activity, "1", "role1", "order4", "ext", rec);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("payFaile:用户取消支付", rec.next());
    }

    @Test
    public void qihooSignsInPaysWithItsRefreshTokenAndLogsOut() throws Exception {
        QihooSdk sdk = (QihooSdk) init(new QihooSdk());
        sdk.login(activity, rec);
        payAndLogout(sdk, "取消支付", new Runnable() { public void run() { Matrix.setPaid(true); } });
        PayBean pb = new PayBean();
        pb.money = 6;
        // Qihoo's amount is in hundredths, so 6 becomes "600".
        assertEquals("600", sdk.buildPayIntent(pb, true, false).getStringExtra("amount"));
    }

    @Test
    public void ucInitsSignsInPaysAndLogsOut() throws Exception {
        SDKInterface sdk = init(new UcSdk());
        sdk.login(activity, rec);
        payAndLogout(sdk, "取消充值", new Runnable() { public void run() { UCGameSDK.setPaid(true); } });
        // logout signs the account out, so the player signs in again
        sdk.login(activity, rec);
        assertTrue(rec.next().startsWith("login:"));
    }

    @Test
    public void ucReportsAFailedInitAndASignInWithoutInit() throws Exception {
        // With game id "0", init fails. A login after that reports a failure instead of signing
        // in.
        SDKInterface sdk = init(new UcSdk(), "0", "initFaile:初始化失败");
        sdk.login(activity, rec);
        assertEquals("loginFaile:登录失败，请稍后重试", rec.next());
    }

    @Test
    public void ucInitRetriesOnMinus100ThenSucceeds() throws Exception {
        UcSdk sdk = (UcSdk) init(new UcSdk());
        InitBean b = new InitBean();
        b.setAppid("2001");
        b.setGameId("3001");
        b.setServerId("1");
        // Code -100 makes the listener init again, and the retry's success reaches the recorder.
        new UcInitListener(sdk, activity, b).callback(-100, "retry");
        assertEquals("init", rec.next());
    }

    @Test
    public void handlersMapChannelAndServerAnswerCodes() throws Exception {
        QihooSdk qihoo = new QihooSdk();
        // Fields are set directly so the callbacks run without an init or a login.
        qihoo.context = activity;
        qihoo.loginCallBack = rec;
        qihoo.rechargeCallBack = rec;
        // A null result is a cancelled login. Error code 4010201 is a failed one.
        new QihooLoginCallback(qihoo).onFinished(null);
        new QihooLoginCallback(qihoo).onFinished("{\"error_code\":4010201}");
        // Code 1 is a failure and -2 is in progress. Unparsable text and null both count as
        // failures.
        for (String r : new String[] { "{\"error_code\":1}", "{\"error_code\":-2}", "not json", null }) {
            new QihooPayCallback(qihoo).onFinished(r);
        }
        UcSdk uc = new UcSdk();
        UcPayHandler ucOrder = new UcPayHandler(uc, rec);
        // State 0 reports the server's message. A what of -1 is a network error.
        ucOrder.dispatchMessage(Message.obtain(null, 1, "{\"state\":0,\"MSG\":\"签名错误\"}"));
        ucOrder.dispatchMessage(Message.obtain(null, -1));
        // Listener codes 0 and -11 both end in the same retry message.
        new UcPayListener(ucOrder, rec).callback(0, null);
        new UcPayListener(ucOrder, rec).callback(-11, null);
        // a server code other than 1 or 0 is a failure with the server's message
        ucOrder.dispatchMessage(Message.obtain(null, 1, "{\"state\":2,\"MSG\":\"服务器维护中\"}"));
        // The same server code 2 gives loginFaile from the login handlers and payFaile from Duoku
        // recharge.
        for (Handler h : new Handler[] { new LoginVerifyHandler(null, rec), new UcLoginResponseHandler(null, rec),
                new DuokuRechargeHandler(null, rec) }) {
            h.dispatchMessage(Message.obtain(null, 1, "{\"code\":2,\"msg\":\"服务器维护中\"}"));
        }
        DuokuRechargeHandler duoku = new DuokuRechargeHandler(new DuokuSdkInterface(), rec);
        // Code 0 on Duoku recharge reports the server's own message.
        duoku.dispatchMessage(Message.obtain(null, 1, "{\"code\":0,\"msg\":\"登录已失效，请重新登录\"}"));
        // One entry per dispatch above, in the same order.
        assertEquals(Arrays.asList("loginFaile:Cancel login", "loginFaile:登录失败，请稍后再试", "payFaile:支付失败",
                "payFaile:支付进行中", "payFaile:支付失败", "payFaile:支付失败", "payFaile:签名错误", "payFaile:网络错误，请稍后重试",
                "payFaile:充值失败，请稍后重试", "payFaile:充值失败，请稍后重试", "payFaile:服务器维护中", "loginFaile:服务器维护中", "loginFaile:服务器维护中",
                "payFaile:服务器维护中", "payFaile:登录已失效，请重新登录"), rec.seen);
    }
}
