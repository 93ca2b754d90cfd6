package com.braveren.android.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The update job through IDownLoadManager and DownLoadActivity, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadTest {

	/** Publishes a release of a game on the stand-in backend; answers its download url. */
	public static String publish(int gameid, String gamever, int updatetype) throws Exception {
		// Each test publishes under its own game id, so releases from different tests do not
		// collide.
		HttpURLConnection c = (HttpURLConnection) new URL("http://sdk-api.example/stub/version/publish").openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(("gameid=" + gameid + "&gamever=" + gamever + "&sdkver=2.2&updatetype=" + updatetype
				+ "&updatecontent=fix").getBytes("UTF-8"));
		out.close();
		assertEquals(200, c.getResponseCode());
		// The apk name is the game id and version joined by an underscore. For example, 9007 and
		// 9.9 give 9007_9.9.apk.
		return "http://sdk-api.example/sdk/down/" + gameid + "_" + gamever + ".apk";
	}

	/** Runs the main looper until the condition holds (background work posts to it). */
	public static void until(java.util.concurrent.Callable<Boolean> cond) throws Exception {
		// At most 200 rounds of 25 ms, about 5 s. If the condition still fails after that, the
		// assert below fails.
		for (int i = 0; i < 200 && !cond.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(cond.call());
	}

	static void click(int which) {
		// Acts on the newest dialog, so call it only once the dialog to be answered is showing.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	Activity game;

	@Before
	public void setUp() {
		// The download writes to external storage, which must be reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	Intent checkUpdate(int gameid) throws Exception {
		DownLoadManager.getInstance().download(game, gameid, "1", "1", "2.2");
		// The check runs in the background and ends by starting the prompt screen, whose intent is
		// returned.
		until(() -> shadowOf(game).peekNextStartedActivity() != null);
		return shadowOf(game).getNextStartedActivity();
	}

	ActivityController<DownLoadActivity> control(String gamever, String url) throws Exception {
		// These are the same fields the check hands to the screen. With updatetype 2 and a newer
		// gamever, the prompt opens.
		JSONObject info = new JSONObject().put("updatetype", 2).put("gamever", gamever).put("sdkver", "2.2")
				.put("updatecontent", "fix").put("updateurl", url);
		return Robolectric.buildActivity(DownLoadActivity.class,
				new Intent().putExtra(DownLoadManager.INTENT_CONTENT, info.toString())).setup();
	}

	DownLoadActivity open(String gamever, String url) throws Exception {
		return control(gamever, url).get();
	}

	@Test
	public void checkPromptsForNewerReleaseAndFinishesWhenNoneIsNewer() throws Exception {
		// updatetype 1 gives the forced prompt checked below, which has no cancel button.
		publish(9001, "9.9", 1);
		Intent intent = checkUpdate(9001);
		DownLoadActivity screen = Robolectric.buildActivity(DownLoadActivity.class, intent).setup().get();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("fix", shadowOf(prompt).getMessage().toString());
		assertEquals("更新", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(View.GONE, prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility()); // forced
		assertFalse(screen.isFinishing());

		publish(9002, "2.2", 2); // same version as installed
		// Cleared so that the null check below sees only dialogs from the second screen.
		ShadowAlertDialog.reset();
		screen = Robolectric.buildActivity(DownLoadActivity.class, checkUpdate(9002)).setup().get();
		assertTrue(screen.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void downloadShowsProgressThenPromptsInstall() throws Exception {
		final DownLoadActivity screen = open("9.9", publish(9003, "9.9", 2));
		click(DialogInterface.BUTTON_POSITIVE); // 更新
		click(DialogInterface.BUTTON_POSITIVE); // 手机移动网络：下载
		// The apk is written in the background, and the install intent shows the write has
		// finished.
		until(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent install = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		ProgressBar bar = (ProgressBar) screen.findViewById(screen.getResources()
				.getIdentifier("sq_download_pbar", "id", screen.getPackageName()));
		assertEquals(100, bar.getProgress());
		// More than 8 KB and a zip holding a manifest means the whole apk arrived.
		assertTrue(apk.length() > 8192);
		assertTrue(new java.util.zip.ZipFile(apk).getEntry("AndroidManifest.xml") != null);
	}

	@Test
	public void failedDownloadRetriesAndBackCancels() throws Exception {
		File downs = new File(DownLoadActivity.DOWNLOAD_PATH);
		downs.getParentFile().mkdirs();
		downs.delete();
		assertTrue(downs.createNewFile()); // a file where the folder goes: the apk cannot be written
		final DownLoadActivity screen = open("9.9", publish(9004, "9.9", 2));
		click(DialogInterface.BUTTON_POSITIVE);
		click(DialogInterface.BUTTON_POSITIVE);
		// The failure dialog must appear before the blocking file is removed, or the first attempt
		// could succeed.
		until(() -> "下载失败，是否重新下载".equals(
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		// With the file gone the folder can be created, so the retry succeeds.
		downs.delete();
		click(DialogInterface.BUTTON_POSITIVE); // 重新下载
		until(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());

		final DownLoadActivity other = open("9.9", publish(9005, "9.9", 2));
		click(DialogInterface.BUTTON_POSITIVE);
		// 下载 and then 确定 of the back key's dialog run in this order on the next idle: cancelled while downloading
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The back key is handled before the queued download click runs.
		other.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("是否取消下载", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		click(DialogInterface.BUTTON_POSITIVE); // 确定
		assertTrue(other.isFinishing());
		// Gives a download that was cancelled time to finish anyway. No install intent may follow
		// it.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(other).getNextStartedActivity());
	}

	@Test
	public void urlWithQueryDownloadsAndTheApkStaysAfterTheScreenCloses() throws Exception {
		// The query after the apk name must not end up in the saved file name, as checked below.
		ActivityController<DownLoadActivity> control = control("9.9", publish(9007, "9.9", 2) + "?from=game/update");
		final DownLoadActivity screen = control.get();
		click(DialogInterface.BUTTON_POSITIVE);
		click(DialogInterface.BUTTON_POSITIVE);
		until(() -> shadowOf(screen).peekNextStartedActivity() != null);
		File apk = new File(shadowOf(screen).getNextStartedActivity().getData().getPath());
		assertEquals("9007_9.9.apk", apk.getName());
		control.pause().resume(); // back from the installer: the screen closes
		assertTrue(screen.isFinishing());
		control.stop().destroy();
		assertTrue(apk.exists()); // the installer and the notification still point at it
	}

	@Test
	public void badUpdateUrlReportsAndCloses() throws Exception {
		final DownLoadActivity screen = open("9.9", "sdk-api.example/sdk/down/9008_9.9.apk"); // no scheme
		click(DialogInterface.BUTTON_POSITIVE);
		click(DialogInterface.BUTTON_POSITIVE);
		// A url with no scheme ends in this toast and closes the screen.
		assertEquals("下载地址错误，无法进行下载！", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}
}
