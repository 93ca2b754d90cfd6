package com.braveren.android.sdk.ui;

import android.app.Activity;

/**
 * Owns a single FloatWindow built from the activity, movability, starting dock side and alpha.
 */
public class FloatWindowManager {
	private FloatWindow window;

	private FloatWindowManager(final Activity activity,
			final boolean isMoveable, final DockSide defaultDockSide,
			final float alpha) {
		window = new FloatWindow(activity, isMoveable, defaultDockSide, alpha);
	}

	/**
	 * Only factory for instances; the constructor is private.
	 */
	static FloatWindowManager create(final Activity activity,
			final boolean isMoveable, final DockSide defaultDockSide,
			final float alpha) {
		return new FloatWindowManager(activity, isMoveable, defaultDockSide,
				alpha);
	}

	private boolean isVisible() {
		return window != null ? window.isShowing() : false;
	}

	/**
	 * Skips the call when the window is already showing, so repeated calls are harmless.
	 */
	public void show() {
		if (window != null && !isVisible()) {
			window.show();
		}
	}
}
