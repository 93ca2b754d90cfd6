package com.braveren.android.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braveren.android.sdk.account.BindPhoneDialog;
import com.braveren.android.sdk.account.ChangePasswordView;
import com.braveren.android.sdk.account.ForumWebView;
import com.braveren.android.sdk.account.GiftListView;
import com.braveren.android.sdk.account.PayFaqView;
import com.braveren.android.sdk.account.PersonCenterView;
import com.braveren.android.sdk.account.PersonInfoView;
import com.braveren.android.sdk.account.WalletView;
import com.braveren.android.sdk.account.ServiceWebView;
import com.braveren.android.sdk.apinterface.InitCallBack;
import com.braveren.android.sdk.model.UserInfo;
import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.SessionManager;
import com.braveren.android.sdk.widget.LoadingDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The user centre's jobs, each started as its caller starts PersonActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest {
    static final String APPKEY = System.getProperty("backend.appkey");
    /**
     * Used only by post, the tests' own client, never by the SDK code under test.
     */
    static final String HOST = "https://api.game-sdk.example";

    Activity game;
    String name;
    String password = "secret1";
    int uid;
    String deviceNo;

    /** init as the game calls it, an account registered on the stand-in, and the session its login leaves. */
    @Before
    public void login() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        _37WanPayManager manager = _37WanPayManager.getInstance();
        // A one-element array lets the anonymous callback hand back its result. It stays null
        // until either callback fires.
        final String[] init = new String[1];
        manager.init(game, APPKEY, new InitCallBack() {
            public void initSuccess(String channelId, String gameId) {
                init[0] = "ok";
            }

            public void initFaile(String msg) {
                init[0] = msg;
            }
        }, false, 1);
        await(() -> init[0] != null);
        assertEquals("ok", init[0]);
        deviceNo = SessionManager.getInstance().getDeviceNo(game);
        // An eight-digit nanoTime suffix makes a fresh passport per run.
        name = "u" + System.nanoTime() % 100000000L;
        // Seconds, not milliseconds. The time is part of the sign.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // The register sign is md5 of gameid, deviceno, referer, partner, passport, time and
        // appkey in that order. The password is not in it.
        JSONObject data = post("/sdk/user/register.php", "gameid", "1001", "deviceno", "10000001", "referer", "sdk",
                "partner", "1", "passport", name, "time", time, "password", password,
                "sign", CommonUtil2.md5("1001" + "10000001" + "sdk" + "1" + name + time + APPKEY)).getJSONObject("data");
        uid = data.getInt("uid");
        // The session from registration goes to the manager as a login would leave it, so the
        // centre opens without a login dialog.
        manager.setUserData(new UserInfo(uid, name, password, data.getString("sessionid"), data.getInt("time"), true));
        SessionManager.getInstance().setLoginState(game, APPKEY, true);
    }

    /** A form POST to the stand-in, as the tests' own client (operator side, SMS outbox, account checks). */
    static JSONObject post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        // kv alternates names and values, and an odd count throws on the last name. Only values
        // are URL-encoded.
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(HOST + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so a backend error fails the test there.
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(CommonUtil2.readStream(in));
        }
    }

    public static void await(Callable<Boolean> done) throws Exception {
        // A 20 s real-time deadline. Each round advances the looper 100 ms and sleeps 20 ms so
        // network threads can answer.
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // A final idle runs whatever the last answer posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every request a page sent has been answered (its loading dialog is gone), so none answers into the next test. */
    @After
    public void settle() throws Exception {
        settleRequests();
    }

    public static void settleRequests() throws Exception {
        await(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                // A LoadingDialog still showing marks a request not yet answered.
                if (d instanceof LoadingDialog && d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * With null no intent_type extra is set, and the centre opens on its home page as the game
     * opens it.
     */
    static PersonActivity open(String intentType) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PersonActivity.class);
        if (intentType != null) {
            intent.putExtra("intent_type", intentType);
        }
        return Robolectric.buildActivity(PersonActivity.class, intent).setup().get();
    }

    static View current(PersonActivity activity) {
        // Each page is a child of this ViewFlipper, and the page on screen is its current view.
        return ((android.widget.ViewFlipper) activity.findViewByName("sq_person_center_views")).getCurrentView();
    }

    /**
     * Depth first, each parent before its children, in child order. Callers index into the result,
     * so this order matters.
     */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    static View byName(PersonActivity activity, View root, String name) {
        return root.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    static TextView itemLabelled(View root, String label) {
        for (TextView t : find(root, TextView.class)) {
            if (label.equals(t.getText().toString())) {
                return t;
            }
        }
        throw new AssertionError("no " + label);
    }

    /** The row of the page's item list that holds the label. */
    static View row(View root, String label) {
        // The label's parent is the clickable row.
        return (View) itemLabelled(root, label).getParent();
    }

    @Test
    public void centreHomeLeadsToInfoAndChangesThePasswordOnTheBackend() throws Exception {
        final PersonActivity activity = open(null);
        assertTrue(current(activity) instanceof PersonCenterView);
        itemLabelled(current(activity), "亲，欢迎来到个人中心!\n您的账号是：" + name);
        row(current(activity), "个人信息管理").performClick();
        assertTrue(current(activity) instanceof PersonInfoView);
        activity.findViewByName("sq_title_bar_button_left").performClick();
        assertTrue(current(activity) instanceof PersonCenterView);
        row(current(activity), "修改密码").performClick();
        assertTrue(current(activity) instanceof ChangePasswordView);
        View page = current(activity);
        ((EditText) byName(activity, page, "sq_person_pwd_old_et")).setText(password);
        ((EditText) byName(activity, page, "sq_person_pwd_new_et")).setText("newpass9");
        ((EditText) byName(activity, page, "sq_person_pwd_new_repeat_et")).setText("newpass9");
        activity.findViewByName("sq_title_bar_button_right").performClick();
        // The change counts as done once the manager's user data holds the new password. The
        // backend login below then checks it took effect there.
        await(() -> "newpass9".equals(((UserInfo) _37WanPayManager.getInstance().getUserData()).getPassword()));
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // The login sign is md5 of gameid, referer, partner, passport, time and appkey, with no
        // deviceno.
        assertEquals(1, post("/sdk/user/login.php", "gameid", "1001", "referer", "sdk", "partner", "1", "passport", name,
                "time", time, "password", "newpass9", "sign", CommonUtil2.md5("1001sdk1" + name + time + APPKEY))
                .getInt("code"));
    }

    @Test
    public void centreHomeShowsBothLinesOfTheWelcome() throws Exception {
        PersonActivity activity = open(null);
        TextView welcome = itemLabelled(current(activity), "亲，欢迎来到个人中心!\n您的账号是：" + name);
        // Idling lets layout run, so the line count and heights are measured.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, welcome.getLineCount());
        // The view must be tall enough for both laid-out lines.
        assertTrue(welcome.getHeight() >= welcome.getLayout().getHeight());
    }

    @Test
    public void logoutFromTheCentreEndsTheSessionAndTellsTheGame() throws Exception {
        final int[] loggedOut = new int[1];
        com.braveren.android.sdk.apinterface.LogoutCallBack callBack = new com.braveren.android.sdk.apinterface.LogoutCallBack() {
            public void logoutCallBack() {
                loggedOut[0]++;
            }
        };
        _37WanPayManager.getInstance().enterUserCenter(game, callBack);
        Intent started = shadowOf(game).getNextStartedActivity();
        PersonActivity activity = Robolectric.buildActivity(PersonActivity.class, started).setup().get();
        row(current(activity), "注销").performClick();
        // The game's logout callback runs exactly once.
        assertEquals(1, loggedOut[0]);
        assertTrue(activity.isFinishing());
        assertFalse(SessionManager.getInstance().isLoggedIn(game, APPKEY));
        // with the session ended, the centre is refused until the player logs in again
        _37WanPayManager.getInstance().enterUserCenter(game, callBack);
        // With no session, enterUserCenter starts no activity.
        assertEquals(null, shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void bindPhoneWithTheTextedCodeShowsThePhoneBound() throws Exception {
        PersonActivity activity = open(null);
        row(current(activity), "绑定手机").performClick();
        final BindPhoneDialog page = (BindPhoneDialog) current(activity);
        // The uid padded to eight digits gives each account its own number, e.g. uid 42 gives
        // "13800000042".
        final String phone = "138" + String.format("%08d", uid);
        ((EditText) byName(activity, page, "sq_person_bind_phone_et")).setText(phone);
        Button codeButton = (Button) byName(activity, page, "sq_person_bind_code_btn");
        codeButton.performClick();
        assertFalse(codeButton.isEnabled());
        // The SMS outbox answers code 1 once a code was sent to the phone, and its msg is that
        // code.
        await(() -> post("/stub/sms", "phone", phone).getInt("code") == 1);
        ((EditText) byName(activity, page, "sq_person_bind_code_et")).setText(post("/stub/sms", "phone", phone).getString("msg"));
        activity.findViewByName("sq_title_bar_button_right").performClick();
        await(page::isDone);
        assertEquals("您的账号已绑定手机", ((TextView) byName(activity, page, "sq_person_bind_tip")).getText().toString());
        assertEquals(View.GONE, byName(activity, page, "sq_person_bind_phone_et").getVisibility());
        assertTrue(activity.accountView.isPhoneBound());
        // the right button on a bound page closes the centre
        activity.findViewByName("sq_title_bar_button_right").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void walletShowsTheBalancePaysFromItAndTopsItUp() throws Exception {
        final PersonActivity activity = open("intent_wallet");
        final WalletView page = (WalletView) current(activity);
        final TextView balance = (TextView) byName(activity, page, "sq_person_wallet_welcome_tv_money");
        await(() -> balance.getText().toString().equals("您的钱包余额为: 0 元"));
        // a phone card charged into the wallet on the backend (the recharge screens' part)
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // The pay sign is md5 of gameid, dsid, deviceno, referer, partner, uid, money, payway,
        // time and appkey joined in that order. The card fields are not in it.
        assertEquals(1, post("/sdk/pay/index.php", "gameid", "1001", "dsid", "sy_wallet_0000000", "deviceno", "10000001",
                "referer", "sdk", "partner", "1", "uid", String.valueOf(uid), "money", "10", "payway", "szx", "time", time,
                "passport", name, "cardnumber", "1234567890", "cardpwd", "0987654321", "cardamt", "10",
                "sign", CommonUtil2.md5("1001sy_wallet_000000010000001sdk1" + uid + "10szx" + time + APPKEY)).getInt("code"));
        // Marks the account's order paid, so the wallet holds 10.
        post("/stub/order/pay", "uid", String.valueOf(uid));
        Button refresh = (Button) byName(activity, page, "sq_person_wallet_welcome_btn_flash");
        refresh.performClick();
        // Refresh stays unclickable while its request is out.
        assertFalse(refresh.isClickable());
        await(() -> balance.getText().toString().equals("您的钱包余额为: 10 元"));

        List<EditText> inputs = find(page, EditText.class);
        List<Button> oks = new ArrayList<Button>();
        // The refresh button is left out, so inputs and buttons pair up by index: 0 tops up, 1
        // pays from the wallet.
        for (Button b : find(page, Button.class)) {
            if (b != refresh) {
                oks.add(b);
            }
        }
        inputs.get(1).setText("3");
        oks.get(1).performClick();
        // 10 minus 3 shows as "7.0", while the whole balances above show without a decimal.
        await(() -> balance.getText().toString().equals("您的钱包余额为: 7.0 元"));
        assertEquals("发货成功！", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        inputs.get(0).setText("50");
        oks.get(0).performClick();
        // A 50 top-up hands over to RechargeSelectActivity with the wallet dsid and the amount
        // under WalletView's class name, and closes the centre.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RechargeSelectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sy_wallet_0000000", next.getStringExtra("dsid"));
        assertEquals(50f, next.getFloatExtra(WalletView.class.getName(), 0f), 0f);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serviceFaqAndForumPagesCarryTheSession() throws Exception {
        PersonActivity centre = open(null);
        row(current(centre), "客服中心").performClick();
        ServiceWebView service = (ServiceWebView) current(centre);
        // The URL carries passport, uid, an empty dsid, the device number, partner, an empty pext,
        // referer and gameid in this order. startsWith leaves later parameters free.
        String url = shadowOf(find(service, android.webkit.WebView.class).get(0)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://www.sdk-portal.example/perCenter/service.html?passport=" + name
                + "&uid=" + uid + "&dsid=&deviceno=" + deviceNo + "&partner=1&pext=&referer=sdk&gameid=1001"));

        View faq = current(open("intent_payfaq"));
        assertTrue(faq instanceof PayFaqView);
        url = shadowOf(find((ViewGroup) faq, android.webkit.WebView.class).get(0)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://m.game-sdk.example/wap/payfaq/index.html?passport=" + name));

        PersonActivity forum = open("intent_forum");
        assertTrue(current(forum) instanceof ForumWebView);
        url = shadowOf(find((ViewGroup) current(forum), android.webkit.WebView.class).get(0)).getLastLoadedUrl();
        // The forum page gets the session as its token.
        assertTrue(url, url.contains("passport=" + name + "&token="
                + ((UserInfo) _37WanPayManager.getInstance().getUserData()).getSession()));
        // the page is the only one: back closes the centre
        forum.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(forum.isFinishing());
    }

    @Test
    public void giftListShowsTheGamesGiftsWithTheAccountsCodes() throws Exception {
        String gift = "新手礼包" + uid;
        post("/stub/gift/publish", "gameid", "1001", "name", gift, "content", "元宝x100");
        PersonActivity activity = open("intent_gift");
        final GiftListView page = (GiftListView) current(activity);
        final ListView list = find(page, ListView.class).get(0);
        // Row 0 is not a gift, so a count over 1 means gifts have arrived. The loop keeps the last
        // row, where the published gift is expected.
        await(() -> list.getAdapter().getCount() > 1);
        String last = "";
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            last = ((TextView) list.getAdapter().getView(i, null, list)).getText().toString();
        }
        // The text before the code is 12 characters longer than the gift name, so the code is the
        // remaining 10 characters.
        assertTrue(last, last.startsWith(gift + "\n元宝x100\n激活码：") && last.length() == gift.length() + 22);
    }

    @Test
    public void floatButtonMenuOpensTheCentreGiftsAndForum() throws Exception {
        // init has put the button up; the game has given its logout callback, which the centre needs
        _37WanPayManager.getInstance().setLogoutCallBackImp(new com.braveren.android.sdk.apinterface.LogoutCallBack() {
            public void logoutCallBack() {
            }
        });
        // The float window is read through reflection from the manager's button.
        java.lang.reflect.Field f = FloatWindowManager.class.getDeclaredField("window");
        f.setAccessible(true);
        FloatWindow window = (FloatWindow) f.get(_37WanPayManager.getInstance().mFloatButton);
        assertTrue(window.isShowing());
        new FloatWindowGestureListener(window).onSingleTapConfirmed(null);
        assertEquals(View.VISIBLE, window.menuView.getVisibility());
        // Menu items 0, 1 and 2 open the centre home with no extra, the forum and the gifts. Each
        // click hides the menu.
        String[] expected = { null, "intent_forum", "intent_gift" };
        for (int i = 0; i < 3; i++) {
            window.menuView.getChildAt(i).performClick();
            assertEquals(View.GONE, window.menuView.getVisibility());
            Intent next = shadowOf(game).getNextStartedActivity();
            assertEquals(PersonActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(expected[i], next.getStringExtra("intent_type"));
        }
    }

    @Test
    public void dockingSlidesToTheSideItWasDroppedOn() throws Exception {
        FloatWindow window = new FloatWindow(game, false, DockSide.Left, 0.5f);
        window.dockStep = 20;
        window.layoutParams.x = 50;
        // Steps of 20 from x 50 end at exactly 0 rather than overshooting to -10.
        new DockAnimationThread(window, DockSide.Left).run();
        assertEquals(0, window.layoutParams.x);
        assertEquals(DockSide.Left, window.align);

        window.maxOffsetX = 95;
        window.isAnimating = true;
        // Docking right switches gravity to TOP|RIGHT, so x counts from the right edge and ends at
        // 0, and isAnimating is cleared.
        new DockAnimationThread(window, DockSide.Right).run();
        assertEquals(DockSide.Right, window.align);
        assertEquals(android.view.Gravity.TOP | android.view.Gravity.RIGHT, window.layoutParams.gravity);
        assertEquals(0, window.layoutParams.x);
        assertFalse(window.isAnimating);
    }

    @Test
    public void giftPageIsForTheAccountTheCallerNames() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PersonActivity.class);
        intent.putExtra("intent_type", "intent_gift");
        intent.putExtra("login_intent_username", "other" + uid);
        PersonActivity activity = Robolectric.buildActivity(PersonActivity.class, intent).setup().get();
        java.lang.reflect.Field account = GiftListView.class.getDeclaredField("account");
        account.setAccessible(true);
        assertEquals("other" + uid, account.get(current(activity)));
    }

    @Test
    public void floatButtonKeepsItsRememberedPlaceAndFollowsTheFingerOnTheRight() throws Exception {
        game.getSharedPreferences("FloatWindow", 0).edit().putBoolean("align", false).putFloat("position", 0.3f).commit();
        // With the true flag, the saved right side wins over the Left passed in, and the saved
        // position is left as it was.
        FloatWindow window = new FloatWindow(game, true, DockSide.Left, 0.5f);
        assertEquals(DockSide.Right, window.align);
        assertEquals(0.3f, game.getSharedPreferences("FloatWindow", 0).getFloat("position", 0f), 0f);

        window.show();
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        window.getLocationOnScreen(at);
        // the finger goes down 10 px inside the icon's left edge and moves 30 px; it stays 10 px inside
        float downX = at[0] + 10, y = at[1] + 10;
        window.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, downX, y, 0));
        window.onTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, downX + 30, y, 0));
        // On the right side x counts from the right edge, so the icon's left edge is screenWidth -
        // x - width. It must stay 10 px left of the moved finger.
        assertEquals(downX + 30 - 10, window.screenWidth - window.layoutParams.x - window.getMeasuredWidth(), 0f);
    }
}
