package com.braveren.android.sdk.util;

import android.os.Build;

public class PayConfig {

	/**
	 * Read once when the class loads and fixed for the life of the process.
	 */
	public static final String deviceModel = Build.MODEL;

	public static final String osVersion = "android+" + Build.VERSION.RELEASE;

	/**
	 * PAY_WAYS and payChannelNames are parallel arrays: index i in one matches index i in the
	 * other, so both must keep the same length and order.
	 */
	public static final String[] PAY_WAYS = new String[] { "alipay",
			"alipay", "alipay", "alipay", "szx", "unicom", "sndacard", "",
			"tenpay", "sy_balance" };

	public static final String[] payChannelNames = new String[] { "支付宝快捷", "支付宝网页",
			"储蓄卡", "信用卡", "移动卡", "联通卡", "盛大卡", "人工充值", "财付通支付", "余额支付"

	};

	/**
	 * Each card amount list is a separate whitelist of denominations, sorted ascending; some lists
	 * drop values such as 10 or 200.
	 */
	public static final int[] cardAmounts = new int[] { 10, 20, 30, 50, 100,
			200, 300, 500, 1000, 2000, 3000, 5000 };

	public static final int[] cardAmountsShort = new int[] { 10, 20, 30, 50,
			100, 200, 300, 500 };

	public static final int[] cardAmountsMid = new int[] { 10, 20, 30, 50, 100,
			300, 500 };

	public static final int[] cardAmountsLow = new int[] { 20, 30, 50, 100,
			300, 500 };

	public static final int[] cardAmountsAlt = new int[] { 10, 30, 35, 45, 100,
			350, 1000 };

	public static final String[] PAGE_TYPES = new String[] { "prepare", "enter" };
}
