package com.braveren.android.sdk.ui;

import android.app.Activity;

/**
 * Owns a single FloatWindow built from the activity, whether to remember its place, the starting dock side
 * and the starting height (a fraction of the screen).
 */
public class FloatWindowManager {
	private FloatWindow window;

	private FloatWindowManager(final Activity activity,
			final boolean rememberPosition, final DockSide defaultDockSide,
			final float positionY) {
		window = new FloatWindow(activity, rememberPosition, defaultDockSide, positionY);
	}

	/**
	 * Only factory for instances; the constructor is private.
	 */
	static FloatWindowManager create(final Activity activity,
			final boolean rememberPosition, final DockSide defaultDockSide,
			final float positionY) {
		return new FloatWindowManager(activity, rememberPosition, defaultDockSide,
				positionY);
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
