package com.braveren.android.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alipay.app.AlipayApp;
import com.braveren.android.sdk.account.WalletView;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.apinterface.UserAccount;
import com.braveren.android.sdk.model.UserInfo;
import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.PayConfig;
import com.braveren.android.sdk.util.SessionManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The pay screens, from recharge/rechargeByQuota to the game's RechargeCallBack, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /**
     * Keeps only the last callback the game would get, as one string to compare. rechargeSuccess
     * adds the account name, so a success for another user does not match.
     */
    static class Result implements RechargeCallBack {
        String said;

        public void rechargeSuccess(UserAccount user) {
            said = "success " + user.getUserName();
        }

        public void rechargeFaile(String result) {
            said = "faile " + result;
        }

        public void backKey(String result) {
            said = "back";
        }
    }

    /**
     * Must be passed to the test JVM as a system property. The sign at registration and the
     * manager's own signing both use this value.
     */
    private final String appkey = System.getProperty("backend.appkey");
    private _37WanPayManager manager;
    private Activity game;
    private Result result;
    private String name;

    @Before
    public void loggedIn() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        manager = _37WanPayManager.getInstance();
        manager.gameid = 1001;
        manager.partner = "1";
        manager.referer = "sdk";
        // The appkey is written through reflection with setAccessible, so the test can set it even
        // though it is not reachable from this package.
        Field key = _37WanPayManager.class.getDeclaredField("appkey");
        key.setAccessible(true);
        key.set(manager, appkey);
        // the account and session a login leaves
        name = "pay" + System.nanoTime() % 100000000;
        int time = CommonUtil2.getTimestamp();
        // The sign is md5 over gameid, deviceno, referer, partner, passport and time, then the
        // appkey, in that order. It must use the same values as the form fields.
        JSONObject data = post("/sdk/user/register.php", "gameid=1001&deviceno=10000001&referer=sdk&partner=1&passport="
                + name + "&password=secret1&time=" + time + "&sign="
                + CommonUtil2.md5("1001" + "10000001" + "sdk" + "1" + name + time + appkey)).getJSONObject("data");
        manager.setUserData(new UserInfo(data.getInt("uid"), name, "secret1", data.getString("sessionid"), time, true));
        // Marks the session logged in under the same appkey and saves the same device number, so
        // the pay screens act for this account.
        SessionManager.getInstance().setLoginState(game, appkey, true);
        SessionManager.getInstance().saveDeviceNo(game, "10000001");
        result = new Result();
        // Every test starts with the Alipay app answering unpaid.
        AlipayApp.setPaid(false);
    }

    /**
     * Sends the form as a UTF-8 body and reads the whole reply as one token ("\\A" matches only at
     * the start). An HTTP error status makes getInputStream throw.
     */
    private static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.paysdk.example" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /**
     * Polls for up to 20 s. Each round runs pending main-looper work and sleeps 20 ms so
     * background threads can move on. Past the deadline the test fails with "timed out".
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Waits for a dialog newer than the last one and presses its positive button. */
    private static AlertDialog confirmNextDialog(final AlertDialog last) throws Exception {
        // ProgressDialog is itself an AlertDialog, so it is excluded here. Otherwise a loading
        // spinner would be taken as the dialog to confirm.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != last && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * A null quota takes the free-amount entry point, recharge. Returns null when nothing was
     * started, as for amounts under 1 yuan.
     */
    private RechargeSelectActivity selectScreen(Float quota) {
        if (quota == null) {
            manager.recharge(game, "s1", "role1", "out1", "ext", result);
        } else {
            manager.rechargeByQuota(game, "s1", "role1", "out1", "ext", quota, result);
        }
        Intent intent = shadowOf(game).getNextStartedActivity();
        return intent == null ? null : Robolectric.buildActivity(RechargeSelectActivity.class, intent).setup().get();
    }

    /** Picks a pay way on the grid and opens the pay screen it starts, once its exchange ratio has come. */
    private <T extends RechargeByQuotaActivity> T payScreen(RechargeSelectActivity select, int way, Class<T> type) throws Exception {
        // The way is found by name, not by index, because the grid lists only the ways the amount
        // allows and positions shift with the amount.
        int i = RechargeSelectActivity.rechargeOptions.indexOf(PayConfig.payChannelNames[way]);
        ((android.widget.GridView) select.findViewByName("sq_recharge_grid_seletor_gv")).performItemClick(null, i, i);
        Intent intent = shadowOf(select).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        final T screen = Robolectric.buildActivity(type, intent).setup().resume().get();
        // The progress dialog closing marks the arrival of the exchange ratio. Confirming before
        // that would use a screen that is not ready.
        waitFor(() -> ((BaseActivity) screen).progressDialog == null || !((BaseActivity) screen).progressDialog.isShowing());
        return screen;
    }

    /**
     * Returns null when the click opened no new dialog, as when input is refused with a toast.
     * Otherwise it confirms the new dialog and returns it.
     */
    private AlertDialog confirm(RechargeByQuotaActivity screen) throws Exception {
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        screen.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog() == last ? null : confirmNextDialog(last);
    }

    private void card(RechargeByQuotaActivity screen, String number, String pwd) {
        ((android.widget.EditText) screen.findViewByName("sq_recharge_card_number_et")).setText(number);
        ((android.widget.EditText) screen.findViewByName("sq_recharge_card_pwd_et")).setText(pwd);
    }

    @Test
    public void theGridOffersTheWaysTheAmountAllowsAndBackReportsBackKey() throws Exception {
        assertNull("an amount under 1 yuan opens nothing", selectScreen(0.5f));
        RechargeSelectActivity select = selectScreen(50f);
        assertTrue(RechargeSelectActivity.rechargeOptions.contains("移动卡"));
        assertFalse("50 is no 盛大卡 value", RechargeSelectActivity.rechargeOptions.contains("盛大卡"));
        select = selectScreen(600f);
        assertFalse("bank cards stop at 500", RechargeSelectActivity.rechargeOptions.contains("储蓄卡"));
        select.findViewByName("sq_recharge_title_bar_button_right").performClick();
        assertEquals("intent_payfaq", shadowOf(select).getNextStartedActivity().getStringExtra("intent_type"));
        select.findViewByName("sq_recharge_title_bar_button_left").performClick();
        assertEquals("back", result.said);
    }

    @Test
    public void theAlipayAppAnswersUnpaidUntilPaidAndTheGameHearsEither() throws Exception {
        PackageInfo app = new PackageInfo();
        app.packageName = AlipayApp.PACKAGE_NAME;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        // Registering a package under AlipayApp.PACKAGE_NAME makes the Alipay app look installed
        // to the package manager.
        RechargeByQuotaActivity screen = payScreen(selectScreen(30f), 0, RechargeByQuotaActivity.class);
        confirm(screen);
        waitFor(() -> result.said != null);
        assertEquals("faile 支付失败", result.said);

        AlipayApp.setPaid(true);
        result.said = null;
        screen = payScreen(selectScreen(60f), 0, RechargeByQuotaActivity.class);
        // Two dialogs follow in turn: the one confirm presses, then the result dialog after
        // payment.
        confirmNextDialog(confirm(screen));
        assertEquals("success " + name, result.said);
    }

    @Test
    public void aPhoneCardIsCheckedThenChargedAndItsHelpOpensAndCloses() throws Exception {
        RechargeByQuotaActivity screen = payScreen(selectScreen(50f), 4, RechargeByQuotaActivity.class);
        screen.findViewByName("sq_recharge_card_explian_ibtn").performClick();
        assertTrue(screen.explainDialog.isShowing());
        screen.explainDialog.findViewById(screen.getResources().getIdentifier("sq_recharge_explian_dialog_btn_confirm", "id",
                screen.getPackageName())).performClick();
        assertFalse(screen.explainDialog.isShowing());

        // For way 4, a 16-digit number is refused and 17 digits pass. The password is refused at
        // 17 digits and passes at 18.
        card(screen, "1234567890123456", "123456789012345678");
        confirm(screen);
        assertEquals("卡号不能为空或者格式不对", ShadowToast.getTextOfLatestToast());
        card(screen, "12345678901234567", "12345678901234567");
        confirm(screen);
        assertEquals("密码不能为空或者格式不对", ShadowToast.getTextOfLatestToast());
        card(screen, "12345678901234567", "123456789012345678");
        confirmNextDialog(confirm(screen));
        assertEquals("success " + name, result.said);
    }

    @Test
    public void theWalletIsToppedUpByCardThenPaysOnlyWhatItHolds() throws Exception {
        // Opens the grid as a wallet top-up of 100. The extras are keyed by class names and the
        // dsid string.
        Intent toWallet = new Intent(game, RechargeSelectActivity.class);
        toWallet.putExtra(RechargeByQuotaActivity.class.getName(), RechargeByQuotaActivity.class.getName());
        toWallet.putExtra(WalletView.class.getName(), 100f);
        toWallet.putExtra("dsid", "sy_wallet_0000000");
        RechargeSelectActivity select = Robolectric.buildActivity(RechargeSelectActivity.class, toWallet).setup().get();
        RechargeByQuotaActivity screen = payScreen(select, 4, RechargeByQuotaActivity.class);
        card(screen, "12345678901234567", "123456789012345678");
        confirmNextDialog(confirm(screen));
        // Marks this account's order paid, so the wallet holds 100 before the next payments.
        post("/stub/order/pay", "uid=" + manager.getUserData().getUserUid());

        // 150 is more than the 100 held, so confirming sends the player to the wallet screen
        // rather than paying.
        final RechargeByQuotaActivity short150 = payScreen(selectScreen(150f), 9, RechargeByQuotaActivity.class);
        waitFor(() -> short150.quotaTipsText.getText().toString().contains("100"));
        confirm(short150);
        assertEquals("intent_wallet", shadowOf(short150).getNextStartedActivity().getStringExtra("intent_type"));

        result.said = null;
        final RechargeByQuotaActivity pay60 = payScreen(selectScreen(60f), 9, RechargeByQuotaActivity.class);
        waitFor(() -> pay60.quotaTipsText.getText().toString().contains("100"));
        AlertDialog shipped = confirmNextDialog(confirm(pay60));
        assertEquals("success " + name, result.said);
        // 100 held minus 60 paid leaves 40.
        assertTrue(shadowOf(shipped).getMessage().toString().contains("余额为:40"));
    }

    @Test
    public void theWebPayPageClosesItselfBackFromItReportsBackKeyAndTransferInfoShows() throws Exception {
        RechargeByQuotaActivity screen = payScreen(selectScreen(80f), 1, RechargeByQuotaActivity.class);
        confirm(screen);
        Field web = RechargeByQuotaActivity.class.getDeclaredField("webView");
        web.setAccessible(true);
        WebView page = (WebView) web.get(screen);
        // The page-finished event is sent by hand, since no page is loaded in the test.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        int before = decor.getChildCount();
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/sdk/pay_wap/alipayapi.php"));
        ((JSplugin) shadowOf(page).getJavascriptInterface("androidJSPlug")).close();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before - 1, decor.getChildCount());
        screen.onBackPressed();
        assertEquals("back", result.said);

        RechargeByQuotaActivity info = payScreen(selectScreen(200f), 7, RechargeByQuotaActivity.class);
        assertEquals(android.view.View.VISIBLE, info.findViewByName("sq_recharge_byperson_scrollview").getVisibility());
    }

    @Test
    public void theFreeAmountScreenRefusesLessThanTenYuanAndPaysWhatIsTyped() throws Exception {
        RechargeActivity screen = payScreen(selectScreen(null), 5, RechargeActivity.class);
        screen.customAmountEdit.setText("9.5");
        assertNull(confirm(screen));
        assertEquals("单次充值最低10元起，请重新输入金额", ShadowToast.getTextOfLatestToast());
        screen.customAmountEdit.setText("30");
        // 30 yuan gives 270, a ratio of 9 per yuan. The text updates as the amount is typed,
        // without confirming.
        assertEquals("30.0元可兑换270.0个元宝", ((android.widget.TextView) screen.findViewByName("sq_recharge_card_ratio_tv")).getText().toString());
        // Way 5 takes a 15-digit number and a 19-digit password, unlike way 4.
        card(screen, "123456789012345", "1234567890123456789");
        confirmNextDialog(confirm(screen));
        assertEquals("success " + name, result.said);
    }

    @Test
    public void orderQueryAnswersAndForgedSignsEndInTheirCallbacks() throws Exception {
        RechargeByQuotaActivity screen = payScreen(selectScreen(20f), 9, RechargeByQuotaActivity.class);
        // Columns are pay_status, send_status and the expected report. pay_status alone decides: 1
        // succeeds whatever send_status says.
        String[][] answers = { { "1", "1", "success " + name }, { "1", "0", "success " + name },
                { "0", "0", "faile 对不起，支付失败，请重新支付！" }, { "0", "1", "faile 对不起，支付失败，请重新支付！" } };
        for (String[] a : answers) {
            result.said = null;
            AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
            new PaymentResultCallback(screen).onSuccess(new JSONObject("{\"code\":1,\"msg\":\"\",\"data\":{\"balance\":\"5\","
                    + "\"total_fee\":\"20\",\"pay_status\":\"" + a[0] + "\",\"send_status\":\"" + a[1] + "\"}}"));
            confirmNextDialog(last);
            assertEquals(a[2], result.said);
        }
        // The sign is made with a key other than the appkey. Both the order and quota callbacks
        // must report a sign error rather than go on to pay.
        String forged = "{\"code\":1,\"msg\":\"\",\"data\":{\"orderid\":\"o1\",\"time\":1,\"orderinfo\":\"x\",\"sign\":\""
                + CommonUtil2.md5("o1" + 1 + "another key") + "\"}}";
        new RechargeResponseCallback(screen).onSuccess(new JSONObject(forged));
        assertEquals("faile 签名错误!!！", result.said);
        result.said = null;
        new QuotaPayCallback(screen).onSuccess(new JSONObject(forged));
        assertEquals("faile 签名错误!!！", result.said);
    }

    @Test
    public void aWalletOrderRefusedWithAnotherCodeThan41HidesTheProgressAndTellsTheGame() throws Exception {
        RechargeByQuotaActivity screen = payScreen(selectScreen(20f), 9, RechargeByQuotaActivity.class);
        screen.showProgress();
        // Only code 41 is treated otherwise. Any other code must close the progress dialog and
        // pass msg to the game.
        new QuotaOrderCallback(screen).onSuccess(new JSONObject("{\"code\":-3,\"msg\":\"用户不存在\"}"));
        assertFalse(((BaseActivity) screen).progressDialog.isShowing());
        assertEquals("faile 用户不存在", result.said);
    }
}
