/*
 * Stand-in for the Alipay app's pay service (a billing service outside this SDK), used by
 * sdk.pay.OrderRequest and sdk.checker.AppInstallChecker. It compiles with the SDK and stays out
 * of its jar. It answers unpaid unless a test's own call to setPaid(true) says otherwise.
 */
package com.alipay.app;

public final class AlipayApp {

	/** The package the SDK looks for to tell whether the app is installed. */
	public static final String PACKAGE_NAME = "com.alipay.app";

	private static volatile boolean paid = false;

	private AlipayApp() {
	}

	/** Only a test calls this: whether the player completes the next payments. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** Takes the order text the merchant's server made and answers with the pay result. */
	public static String pay(String orderInfo) {
		if (field(orderInfo, "out_trade_no") == null || field(orderInfo, "total_fee") == null) {
			return "resultStatus={4000};memo={订单信息错误};result={}";
		}
		if (!paid) {
			return "resultStatus={6001};memo={用户中途取消};result={}";
		}
		return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
	}

	private static String field(String orderInfo, String name) {
		if (orderInfo == null) {
			return null;
		}
		for (String pair : orderInfo.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name)) {
				String value = pair.substring(eq + 1).replace("\"", "");
				return value.length() == 0 ? null : value;
			}
		}
		return null;
	}
}
