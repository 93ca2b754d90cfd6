package com.braveren.android.sdk.ui;

/**
 * Screen edge the floating window snaps to.
 */
public enum DockSide {
	/**
	 * The left side of the screen.
	 */
	Left,

	/**
	 * The right side of the screen.
	 */
	Right,
}
