/*
 * Lazily created singleton that reads and writes SharedPreferences: a device number, a copy-file
 * flag, a login marker, and generic int and string values in caller-named files. Each save uses
 * commit, which writes synchronously and returns whether the write succeeded. The login marker
 * pairs setLoginState with isLoggedIn, which must hash the same way to match.
 */
package com.braveren.android.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.braveren.android.sdk.utils.ParamBuilder;

/**
 * SharedPreferences 数据读写
 * 
 * 
 */
public class SessionManager {

	private static SessionManager instance;
	private static byte[] lock = new byte[0];

	private SessionManager() {

	}

	public static SessionManager getInstance() {
		// Double-checked locking: the second null check under the lock stops two threads that both
		// saw null from each making an instance.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new SessionManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 保存设备的唯一编号
	 * 
	 * @param context
	 * @param deviceNo
	 * @return
	 */
	public boolean saveDeviceNo(Context context, String deviceNo) {
		String deviceNoName = "deviceno_file";
		String deviceNoKey = "deviceno";
		SharedPreferences.Editor editor = context.getSharedPreferences(
				deviceNoName, Context.MODE_PRIVATE).edit();
		editor.putString(deviceNoKey, deviceNo);
		return editor.commit();
	}

	/**
	 * 设备的唯一编号
	 * 
	 * @param context
	 * @return String
	 */
	public String getDeviceNo(Context context) {
		String deviceNoName = "deviceno_file";
		String deviceNoKey = "deviceno";
		SharedPreferences localProperty = context.getSharedPreferences(
				deviceNoName, Context.MODE_PRIVATE);
		// Returns an empty string when no device number has been saved.
		return localProperty.getString(deviceNoKey, "");
	}

	/**
	 * 保存拷贝文件的标记
	 * 
	 * @param context
	 * @param copyFlag
	 * @return
	 */
	public boolean saveCopyFlag(Context context, Boolean copyFlag) {
		String copyName = "is_copy_file";
		String copyKey = "copy_file";
		SharedPreferences.Editor editor = context.getSharedPreferences(
				copyName, Context.MODE_PRIVATE).edit();
		editor.putBoolean(copyKey, copyFlag);
		return editor.commit();
	}

	/**
	 * 获取拷贝文件的标记，默认为 true
	 * 
	 * @param context
	 * @return
	 */
	public boolean getCopyFlag(Context context) {
		String copyName = "is_copy_file";
		String copyKey = "copy_file";
		SharedPreferences localProperty = context.getSharedPreferences(
				copyName, Context.MODE_PRIVATE);
		// With nothing stored the flag reads true, so callers see true until saveCopyFlag(false)
		// is written.
		return localProperty.getBoolean(copyKey, true);
	}

	/***
	 * 保存登录状态
	 * 
	 * @param context
	 * @param suc
	 * @param userName
	 */
	public void setLoginState(Context context, String userName, boolean suc) {
		SharedPreferences statusFile = context.getSharedPreferences(
				"status_file", Context.MODE_PRIVATE);
		// The stored value is the MD5 of the boolean text joined to the name: suc true and
		// userName "bob" hash "truebob". One key holds one user, so a later call overwrites it.
		String status = ParamBuilder.md5Hex(suc + userName);
		// The key "status " ends with a space, and isLoggedIn must use exactly the same key.
		statusFile.edit().putString("status ", status).commit();

	}

	/***
	 * 验证登录状态
	 * 
	 * @param context
	 * @param userName
	 * @return
	 */
	public boolean isLoggedIn(Context context, String userName) {
		SharedPreferences statusFile = context.getSharedPreferences(
				"status_file", Context.MODE_PRIVATE);
		String status = statusFile.getString("status ", "");
		// Only a marker saved with suc true for this same userName matches; one saved with false,
		// for another name, or never saved gives false.
		String expectedStatus = ParamBuilder.md5Hex(true + userName);
		if (expectedStatus.equals(status))
			return true;
		else
			return false;

	}

	public boolean saveInt(Context context, int status_mode, String filename,
			String key, int value) {
		// status_mode is passed straight to getSharedPreferences as its Context mode, such as
		// Context.MODE_PRIVATE.
		SharedPreferences.Editor editor = context.getSharedPreferences(
				filename, status_mode).edit();
		editor.putInt(key, value);
		return editor.commit();
	}

	public boolean saveString(Context context, int status_mode,
			String filename, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				filename, status_mode).edit();
		editor.putString(key, value);
		return editor.commit();
	}

	public int getInt(Context context, int status_mode, String filename,
			String key, int defaultValue) {
		SharedPreferences localProperty = context.getSharedPreferences(
				filename, status_mode);
		// The given default comes back when the key is absent.
		return localProperty.getInt(key, defaultValue);
	}

	public String getString(Context context, int status_mode,
			String filename, String key, String defaultValue) {

		SharedPreferences localProperty = context.getSharedPreferences(
				filename, status_mode);
		return localProperty.getString(key, defaultValue);
	}
}
