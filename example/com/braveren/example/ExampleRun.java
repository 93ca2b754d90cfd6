package com.braveren.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braveren.android.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the example game under Robolectric as its host, plays a new player (register in the SDK's dialog, which signs
 * the player in) and prints what textView1 shows. README: "Run the example".
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
	private MainActivity activity;

	@Test
	public void run() throws Exception {
		// setup() runs create, start and resume, so onCreate has already built the SDK and called
		// init before the first lookup.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView textView = (TextView) activity.findViewById(R.id.textView1);
		// waitFor never fails on its own; after 200 steps it just returns, and only the final
		// assertion reports a missing callback.
		waitFor(textView, "init");

		activity.findViewById(R.id.button1).performClick();
		Dialog dialog = waitForDialog(null);
		// A dialog with a register link is a login page, so follow the link and wait for a
		// different dialog; otherwise the first dialog is used as the register form.
		if (view(dialog, "sq_login_register") != null) {
			view(dialog, "sq_login_register").performClick();
			dialog = waitForDialog(dialog);
		}
		((EditText) view(dialog, "sq_register_account")).setText("player" + System.currentTimeMillis() % 100000);
		((EditText) view(dialog, "sq_register_password")).setText("secret1");
		// The account name ends in the current millis modulo 100000, e.g. 123456789 gives
		// player56789, so repeated runs rarely reuse a name.
		view(dialog, "sq_register_button").performClick();
		waitFor(textView, "login");

		System.out.println("textView1:\n" + textView.getText());
		assertTrue(textView.getText().toString().contains("loginSuccess"));
	}

	private View view(Dialog dialog, String name) {
		// getIdentifier returns 0 for a name it does not know, and then no view is found.
		return dialog.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
	}

	private Dialog waitForDialog(Dialog previous) throws InterruptedException {
		// At most 200 steps of 100 ms looper time each; a dialog equal to previous does not count,
		// so the caller can wait for the next one.
		for (int i = 0; i < 200; i++) {
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog != previous && dialog.isShowing()) {
				return dialog;
			}
			step();
		}
		throw new AssertionError("no dialog");
	}

	private void waitFor(TextView textView, String word) throws InterruptedException {
		for (int i = 0; i < 200 && !textView.getText().toString().contains(word); i++) {
			step();
		}
	}

	private static void step() throws InterruptedException {
		// Advances the paused main looper by 100 ms to run due tasks, then sleeps 50 ms of real
		// time so work on other threads can post its results.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Thread.sleep(50);
	}
}
