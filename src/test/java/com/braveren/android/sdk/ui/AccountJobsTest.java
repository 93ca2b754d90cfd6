package com.braveren.android.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braveren.android.sdk.apinterface.InitCallBack;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.apinterface.LogoutCallBack;
import com.braveren.android.sdk.apinterface.UserAccount;
import com.braveren.android.sdk.util.ResourceUtil2;
import com.braveren.android.sdk.util.SessionManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The own account system's jobs from their public calls against the backend stand-in, typed in as a player would. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest implements InitCallBack, LoginCallBack, LogoutCallBack {
	/**
	 * The appkey comes from the backend.appkey system property; init and every session check in
	 * these tests use this same key.
	 */
	static final String APPKEY = System.getProperty("backend.appkey");
	/**
	 * Callback names in the order they arrived. waitFor removes each one it finds, so a later
	 * check for "[]" means no unexpected callback came in.
	 */
	final List<String> calls = new ArrayList<String>();
	final _37WanPayManager manager = _37WanPayManager.getInstance();
	Activity activity;

	public void initSuccess(String a, String b) { calls.add("initSuccess"); }
	public void initFaile(String e) { calls.add("initFaile " + e); }
	public void loginSuccess(UserAccount u) { calls.add("loginSuccess " + u.getUserName()); }
	public void loginFaile(String r) { calls.add("loginFaile " + r); }
	public void backKey(String r) { calls.add("backKey"); }
	public void logoutCallBack() { calls.add("logout"); }

	@Before
	public void initOnANewDevice() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A device id with a nanoTime suffix, so each run starts as a device with no saved
		// accounts, which the register dialog below relies on.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("imei" + System.nanoTime());
		manager.init(activity, APPKEY, this, false, 1);
		// init answers asynchronously, so no login may start before its success callback is seen.
		waitFor("initSuccess");
	}

	@Test
	public void registerLoginTwoAccountsWithAWrongPasswordReportAndLogout() throws Exception {
		// Six-digit nanoTime suffixes give fresh account names per run, e.g. nanoTime 123456789012
		// gives "alice789012".
		String alice = "alice" + System.nanoTime() % 1000000, bob = "bob" + System.nanoTime() % 1000000;
		// a new device without saved accounts gets the register dialog
		manager.login(activity, this);
		Dialog first = waitForDialog(RegisterDialog.class);
		assertFalse(text(first, "sq_register_account").isEmpty());
		register(first, alice);
		waitFor("loginSuccess " + alice);
		assertTrue(SessionManager.getInstance().isLoggedIn(activity, APPKEY));

		manager.sendServerStatics(activity, "s1");
		// The server-entry log line is written asynchronously under tag PayManager, so it is
		// polled for up to 100 steps.
		for (int i = 0; i < 100 && !logged("进入服务器s1"); i++) step();
		// The log line must carry the account name directly before the server text.
		assertTrue(logged(alice + "进入服务器s1"));

		manager.logout(this);
		// logout reports synchronously: remove returns true only if the callback is already
		// recorded, with no waiting.
		assertTrue(calls.remove("logout"));
		assertFalse(SessionManager.getInstance().isLoggedIn(activity, APPKEY));

		// the login dialog offers the saved account; its register link makes a second one
		manager.login(activity, this);
		Dialog login = waitForDialog(LoginDialog.class);
		assertEquals(alice, text(login, "sq_login_account"));
		click(login, "sq_login_register");
		RegisterDialog second = (RegisterDialog) waitForDialog(RegisterDialog.class);
		// Registering alice again is refused. The loop waits for the form to clear its account
		// field, and the password field is expected cleared too.
		register(second, alice);
		for (int i = 0; i < 100 && !text(second, "sq_register_account").isEmpty(); i++) step();
		assertEquals("", text(second, "sq_register_password"));
		// the terms must be agreed to, in their popup
		click(second, "sq_register_agree");
		register(second, bob);
		assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
		click(second, "sq_register_agreement");
		// The popup's agree button ticks the box again, so the register button below goes through.
		second.popupWindow.getContentView().findViewById(id("sq_agreement_agree")).performClick();
		assertTrue(second.checkBox.isChecked());
		click(second, "sq_register_button");
		waitFor("loginSuccess " + bob);
		// The refused duplicate registration reported nothing to the game, and every expected
		// callback has been claimed.
		assertEquals("[]", calls.toString());

		// the last account comes first; the other is picked from the dropdown, first with a wrong password
		manager.login(activity, this);
		LoginDialog dialog = (LoginDialog) waitForDialog(LoginDialog.class);
		// The account that logged in last is prefilled.
		assertEquals(bob, text(dialog, "sq_login_account"));
		// Row 1 is the second saved account, here alice; picking it fills its saved password too.
		row(dialog, 1, "sq_login_dropdown_text").performClick();
		assertEquals(alice, text(dialog, "sq_login_account"));
		assertEquals("secret1", text(dialog, "sq_login_password"));
		type(dialog, "sq_login_password", "wrong1");
		click(dialog, "sq_login_button");
		// A wrong password fails through loginFaile with the server's message, and the dialog
		// stays open for a retry.
		waitFor("loginFaile 密码错误");
		type(dialog, "sq_login_password", "secret1");
		click(dialog, "sq_login_button");
		waitFor("loginSuccess " + alice);
		// Saved accounts are kept in last-login order, so alice moves back ahead of bob.
		assertEquals(alice, ((UserAccount) manager.getAllUserData().get(0)).getUserName());
		assertEquals(bob, ((UserAccount) manager.getAllUserData().get(1)).getUserName());

		// bob is deleted from the dropdown, then the dialog is closed
		manager.login(activity, this);
		dialog = (LoginDialog) waitForDialog(LoginDialog.class);
		// Deleting row 1 removes bob. With one account left there is nothing to pick, so the
		// dropdown arrow hides.
		row(dialog, 1, "sq_login_dropdown_delete").performClick();
		assertEquals(1, manager.getAllUserData().size());
		assertEquals(View.INVISIBLE, dialog.arrowView.getVisibility());
		click(dialog, "sq_login_close");
		// Closing the login dialog is reported to the game as backKey, after every other callback.
		assertEquals("backKey", calls.get(calls.size() - 1));
	}

	@Test
	public void initSchedulesPushWhoseNoticeShowsAndOpensOnClick() throws Exception {
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		// init schedules an alarm whose PendingIntent starts NewMessageNotification.
		Intent scheduled = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(NewMessageNotification.class.getName(), scheduled.getComponent().getClassName());

		// the service asks at most every four hours; Robolectric's clock starts near 0
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(4));
		NewMessageNotification service = Robolectric.buildService(NewMessageNotification.class, scheduled).create().get();
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The service fetches and posts its notice asynchronously.
		for (int i = 0; i < 100 && shadowOf(notifications).size() == 0; i++) step();
		Notification shown = shadowOf(notifications).getAllNotifications().get(0);
		// Opening the notice must start a view of an https page and remove the notice.
		shown.contentIntent.send();
		step();
		Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertTrue(opened.getDataString().startsWith("https://"));
		assertEquals(0, shadowOf(notifications).size());
		// The service was only created through its controller, so it is destroyed by hand.
		service.onDestroy();
	}

	private boolean logged(String text) {
		// Only the PayManager tag is searched, and log items with a null message are skipped.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PayManager")) {
			if (item.msg != null && item.msg.contains(text)) return true;
		}
		return false;
	}

	/**
	 * Opens the dropdown, then builds row position's view fresh from the adapter and returns its
	 * child with the given id name.
	 */
	private View row(LoginDialog dialog, int position, String view) {
		click(dialog, "sq_login_arrow");
		ListView list = (ListView) dialog.accountDropdown.getContentView();
		return list.getAdapter().getView(position, null, list).findViewById(id(view));
	}

	private void register(Dialog dialog, String name) {
		type(dialog, "sq_register_account", name);
		type(dialog, "sq_register_password", "secret1");
		click(dialog, "sq_register_button");
	}

	private int id(String name) {
		// View ids are looked up by resource name at run time through ResourceUtil2.
		return ResourceUtil2.getViewId(activity, name);
	}

	private String text(Dialog dialog, String name) {
		return ((TextView) dialog.findViewById(id(name))).getText().toString();
	}

	private void type(Dialog dialog, String name, String text) {
		((EditText) dialog.findViewById(id(name))).setText(text);
	}

	private void click(Dialog dialog, String name) {
		dialog.findViewById(id(name)).performClick();
	}

	/**
	 * Up to 200 steps, 20 s of looper time. Only the latest dialog counts, so an older dialog
	 * still showing never matches.
	 */
	private Dialog waitForDialog(Class<?> type) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (type.isInstance(dialog) && dialog.isShowing()) return dialog;
			step();
		}
		// The message lists the calls recorded so far, to show what arrived instead.
		throw new AssertionError("no " + type.getSimpleName() + " after " + calls);
	}

	private void waitFor(String call) throws InterruptedException {
		// The matched call is removed, so the same name can be awaited again later.
		for (int i = 0; i < 200 && !calls.contains(call); i++) step();
		assertTrue(call + " not in " + calls, calls.remove(call));
	}

	static void step() throws InterruptedException {
		// Advances the main looper clock by 100 ms so posted and delayed work runs, then sleeps 20
		// ms of real time so background threads can post their results.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Thread.sleep(20);
	}
}
