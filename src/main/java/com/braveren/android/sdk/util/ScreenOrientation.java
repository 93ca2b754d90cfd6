/*
 * Orientation codes matching the values of Android's Configuration.orientation.
 */
package com.braveren.android.sdk.util;

public class ScreenOrientation {
	public static final int ORIENTATION_PORTRAIT  = 1;
	public static final int ORIENTATION_LANDSCAPE = 2;
	public static final int ORIENTATION_SQUARE    = 3;
}
