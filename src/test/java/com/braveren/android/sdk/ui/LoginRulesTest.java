package com.braveren.android.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.braveren.android.sdk.activity.ActivityStack;
import com.braveren.android.sdk.apinterface.InitCallBack;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.apinterface.UserAccount;
import com.braveren.android.sdk.model.UserInfo;
import com.braveren.android.sdk.util.CommonUtil2;
import com.braveren.android.sdk.util.SessionManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rules the account jobs rest on: the login answer's sign, the saved-account order, argument checks, quota bounds. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest implements InitCallBack, LoginCallBack, RechargeCallBack {
	final List<String> calls = new ArrayList<String>();
	final _37WanPayManager manager = _37WanPayManager.getInstance();
	/**
	 * Built as a field, so each test method gets its own activity.
	 */
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	public void initSuccess(String a, String b) { calls.add("initSuccess"); }
	public void initFaile(String e) { calls.add("initFaile " + e); }
	public void loginSuccess(UserAccount u) { calls.add("loginSuccess " + u.getUserName() + " " + u.getUserUid()); }
	public void loginFaile(String r) { calls.add("loginFaile " + r); }
	public void backKey(String r) { calls.add("backKey"); }
	public void rechargeSuccess(UserAccount u) { calls.add("rechargeSuccess"); }
	public void rechargeFaile(String r) { calls.add("rechargeFaile " + r); }

	@Test
	public void aLoginAnswerCountsOnlyWithTheAppkeySignAndPutsTheAccountFirst() throws Exception {
		// The dialog is filled in by hand as if carol, saved second, had just typed a new
		// password.
		LoginDialog dialog = new LoginDialog(activity);
		dialog.loginCallBack = this;
		dialog.userList = new ArrayList<UserInfo>();
		dialog.userList.add(new UserInfo(8, "dave", "pw", "s", 1, true));
		dialog.userList.add(new UserInfo(7, "carol", "old", "s", 1, true));
		dialog.userName = "carol";
		dialog.password = "pw1234";
		// The expected sign is md5 of sessionid, uid, time and appkey joined in that order, here
		// "sess" + "7" + "100" + appkey.
		String sign = CommonUtil2.md5("sess" + 7 + 100 + manager.getAppkey());
		String answer = "{code:1,msg:'ok',data:{sessionid:'sess',uid:7,time:100,sign:'%s'}}";

		// Dropping the first character and appending "0" keeps the sign's length but not its
		// value. Such an answer is rejected with no callback and no session.
		new LoginCallback(dialog).handleLoginResponse(new JSONObject(String.format(answer, sign.substring(1) + "0")));
		assertTrue(calls.isEmpty());
		assertFalse(SessionManager.getInstance().isLoggedIn(activity, manager.getAppkey()));

		new LoginCallback(dialog).handleLoginResponse(new JSONObject(String.format(answer, sign)));
		assertEquals("[loginSuccess carol 7]", calls.toString());
		assertTrue(SessionManager.getInstance().isLoggedIn(activity, manager.getAppkey()));
		// A successful answer moves carol to the front with the new password and keeps the list
		// size. dave drops to second.
		assertEquals(2, dialog.userList.size());
		assertEquals("pw1234", ((UserInfo) dialog.userList.get(0)).getPassword());
		assertEquals("dave", ((UserInfo) dialog.userList.get(1)).getUserName());
	}

	@Test
	public void publicCallsCheckTheirArguments() {
		// Each bad call reports through its own callback. Calls given a null callback, like the
		// third init and logout(null), report nothing.
		manager.init(null, "key", this, false, 1);
		manager.init(activity, "", this, false, 1);
		manager.init(activity, "key", null, false, 1);
		manager.login(null, this);
		manager.logout(null);
		manager.recharge(null, "s1", "role", "o1", "", this);
		// Once logged out, rechargeByQuota refuses before any amount check.
		SessionManager.getInstance().setLoginState(activity, manager.getAppkey(), false);
		manager.rechargeByQuota(activity, "s1", "role", "o1", "", 6f, this);
		assertEquals("[initFaile Activity参数不能为空, initFaile appkey参数不能为空, loginFaile 参数Activity参数不能为空, "
				+ "rechargeFaile 参数Activity参数不能为空, rechargeFaile 您还没有登录或登录失效，不能进行充值，以免造成损失，请重新登录。]",
				calls.toString());
	}

	@Test
	public void offlineInitShowsADialogWhoseButtonActivatesOnceOnline() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// A null active network makes init treat the device as offline. The real network is kept
		// to restore below.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		manager.init(activity, System.getProperty("backend.appkey"), this, false, 1);
		for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) AccountJobsTest.step();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前网络不稳定,请检查您的网络设置！", shadowOf(dialog).getMessage().toString());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		// Once the network is back, the positive button retries init, which ends in a single
		// initSuccess.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		for (int i = 0; i < 100 && calls.isEmpty(); i++) AccountJobsTest.step();
		assertEquals("[initSuccess]", calls.toString());
	}

	@Test
	public void rechargeByQuotaTakesOneToUnderAMillionCutToCents() throws Exception {
		// The appkey is set through reflection so the session check has a known key without
		// running init.
		Field appkey = _37WanPayManager.class.getDeclaredField("appkey");
		appkey.setAccessible(true);
		appkey.set(manager, "key");
		SessionManager.getInstance().setLoginState(activity, manager.getAppkey(), true);
		manager.setUserData(new UserInfo(7, "carol", "pw", "s", 1, true));
		// 0.99 is under one and 1000000 is not under a million, so both are refused with no screen
		// started and no callback.
		manager.rechargeByQuota(activity, "s1", "role", "o1", "", 0.99f, this);
		manager.rechargeByQuota(activity, "s1", "role", "o1", "", 1000000f, this);
		assertNull(shadowOf(activity).getNextStartedActivity());

		manager.rechargeByQuota(activity, "s1", "role", "o1", "", 12.3456f, this);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(RechargeSelectActivity.class.getName(), started.getComponent().getClassName());
		// An extra keyed by the quota activity's class name marks this as a quota recharge.
		assertTrue(started.hasExtra(RechargeByQuotaActivity.class.getName()));
		// 12.3456 is cut to 12.34, not rounded.
		assertEquals(12.34f, manager.getMoney(), 0f);
		// A later call replaces the stored amount.
		manager.rechargeByQuota(activity, "s1", "role", "o1", "", 1f, this);
		assertEquals(1f, manager.getMoney(), 0f);
		assertTrue(calls.isEmpty());
	}

	@Test
	public void exitSdkFinishesTheSdkScreens() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		// exitSDK finishes every activity pushed on ActivityStack.
		ActivityStack.getInstance().push(screen);
		manager.exitSDK();
		assertTrue(screen.isFinishing());
	}
}
