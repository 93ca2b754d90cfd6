package com.braveren.android.sdk.checker;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.alipay.app.AlipayApp;
import com.braveren.android.sdk.util.CommonUtil2;

/**
 * 检查支付宝客户端是否已安装
 */
public class AppInstallChecker {

	private Activity activity;

	public AppInstallChecker(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Returns true only when the Alipay package is installed. Otherwise it shows a toast and
	 * returns false; flags 0 asks for no extra package data.
	 */
	public boolean check() {
		try {
			activity.getPackageManager().getPackageInfo(AlipayApp.PACKAGE_NAME, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			CommonUtil2.showToast(activity, "请先安装支付宝客户端，或选择其他充值方式");
			return false;
		}
	}
}
