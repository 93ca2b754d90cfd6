package com.braveren.android.sdk.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 初始化时盖在游戏界面上的加载层：整屏半透明，中间一个转圈，吃掉所有点击。
 */
public class LoadingView extends FrameLayout {

	public LoadingView(Activity activity) {
		super(activity);
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		// An alpha of 128 out of 255 gives half-transparent black over the game.
		setBackgroundColor(Color.argb(128, 0, 0, 0));
		// Clickable and focusable, so touches stop at this layer instead of reaching the game
		// below.
		setClickable(true);
		setFocusable(true);
		setFocusableInTouchMode(true);
		addView(new ProgressBar(activity), new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}
}
