package com.braveren.android.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.braveren.android.download.DownLoadActivity;
import com.braveren.android.download.DownLoadTest;
import com.braveren.android.sdk.apinterface.InitCallBack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The update prompt that init starts (InitCallback with isUpdate) leads to the one download screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

	@Test
	public void initUpdatePromptStartsTheDownloadScreen() throws Exception {
		// External storage is reported as mounted for the download screen.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		_37WanPayManager owner = _37WanPayManager.getInstance();
		owner.gameid = 9006;
		// updatetype 2 is the ordinary update, so the prompt shows a cancel button as well.
		owner.updateInfo = new JSONObject().put("updatetype", 2).put("sdkVersion", "2.2")
				.put("gameVersion", "9.9").put("updatecontent", "fix")
				.put("updateurl", DownLoadTest.publish(9006, "9.9", 2)).toString();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		Intent intent = new Intent(game, UpdateActivity.class);
		intent.putExtra("intent_type", "intent_update");
		UpdateActivity prompt = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, ShadowAlertDialog.getLatestAlertDialog()
				.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility()); // ordinary: 取消 too
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming the update closes the prompt before the download screen is opened.
		assertTrue(prompt.isFinishing());

		Intent next = shadowOf(prompt).getNextStartedActivity();
		assertEquals(DownLoadActivity.class.getName(), next.getComponent().getClassName());
		final DownLoadActivity screen = Robolectric.buildActivity(DownLoadActivity.class, next).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 移动网络：下载
		shadowOf(Looper.getMainLooper()).idle();
		// The download is done once an installer intent for an APK has been started.
		DownLoadTest.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals("application/vnd.android.package-archive", shadowOf(screen).getNextStartedActivity().getType());
	}

	@Test
	public void cancelOfOrdinaryUpdateClosesThePromptAndInitCarriesOn() throws Exception {
		final String[] result = new String[1];
		_37WanPayManager owner = _37WanPayManager.getInstance();
		owner.gameid = 9007;
		owner.updateInfo = new JSONObject().put("updatetype", 2).put("sdkVersion", "2.2")
				.put("gameVersion", "9.9").put("updatecontent", "fix").put("updateurl", "").toString();
		// Captures the info that init hands to the game after the prompt is cancelled.
		owner.mInitCallBack = new InitCallBack() {
			public void initSuccess(String msg, String info) {
				result[0] = info;
			}

			public void initFaile(String error) {
			}
		};
		UpdateActivity prompt = Robolectric.buildActivity(UpdateActivity.class,
				new Intent().putExtra("intent_type", "intent_update")).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 取消
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3500)); // init's least wait
		assertTrue(prompt.isFinishing());
		// Init passes updateInfo to the game unchanged, and cancelling starts no download.
		assertEquals(owner.updateInfo, result[0]);
		assertNull(shadowOf(prompt).getNextStartedActivity());
	}
}
