package com.braveren.android.sdk.widget;

/**
 * 文本结果的回调
 */
public interface TextResultListener {

	/**
	 * A single method, so an anonymous class can implement it.
	 */
	void onResult(String result);
}
