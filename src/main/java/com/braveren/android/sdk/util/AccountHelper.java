package com.braveren.android.sdk.util;

import android.content.Context;

import com.braveren.android.sdk.model.UserInfo;
import com.braveren.android.sdk.utils.Reporter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本机保存的帐号列表，最近登录的在最前；未记住密码的帐号不保存密码
 */
public class AccountHelper {

	private static Context context;
	private static ArrayList<UserInfo> users = new ArrayList<UserInfo>();

	/**
	 * 读取保存的全部帐号，返回一份新的列表
	 */
	public static synchronized ArrayList<UserInfo> loadAllUsers(Context ctx) {
		// Keeps the application context so the static field holds no activity.
		context = ctx.getApplicationContext();
		// Replaces the in-memory list, dropping any changes made before this call.
		users = new ArrayList<UserInfo>();
		String saved = SessionManager.getInstance().getString(context, 0, "account_file", "users", "");
		try {
			// An empty stored string yields an empty list.
			JSONArray array = new JSONArray(saved.length() == 0 ? "[]" : Reporter.decode(saved));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				// uid and name are required. A malformed entry stops the loop, keeping only the
				// accounts read before it.
				users.add(new UserInfo(o.getInt("uid"), o.getString("name"), o.optString("password"),
						o.optString("session"), o.optInt("time"), o.optBoolean("remember")));
			}
		} catch (JSONException e) {
			Logger.logException("AccountHelper", "帐号数据异常", e);
		}
		// Returns a copy, so callers cannot change the internal list.
		return new ArrayList<UserInfo>(users);
	}

	/**
	 * 最近登录的帐号，没有时为 null
	 */
	public static synchronized UserInfo getCurrentUser() {
		// Null before loadAllUsers runs or when no account is stored.
		return users.isEmpty() ? null : users.get(0);
	}

	/**
	 * 保存为最近登录的帐号
	 */
	public static synchronized void setCurrentUser(UserInfo user) {
		// Removing by name first keeps each name stored once. The user is then moved to the front.
		removeByName(user.getUserName());
		users.add(0, user);
		save();
	}

	public static synchronized void removeUser(UserInfo user) {
		removeByName(user.getUserName());
		save();
	}

	private static void removeByName(String name) {
		for (int i = users.size() - 1; i >= 0; i--) {
			if (users.get(i).getUserName().equals(name)) {
				users.remove(i);
			}
		}
	}

	private static void save() {
		// Until loadAllUsers sets a context, changes stay in memory and are not written.
		if (context == null) {
			return;
		}
		JSONArray array = new JSONArray();
		try {
			for (UserInfo u : users) {
				JSONObject o = new JSONObject();
				o.put("uid", u.getUserUid());
				o.put("name", u.getUserName());
				// The password is written only for accounts that chose to remember it.
				o.put("password", u.isPasswordSaved() ? u.getPassword() : "");
				o.put("session", u.getSession());
				o.put("time", u.getUnixTime());
				o.put("remember", u.isPasswordSaved());
				array.put(o);
			}
		} catch (JSONException e) {
			Logger.logException("AccountHelper", "帐号数据异常", e);
		}
		SessionManager.getInstance().saveString(context, 0, "account_file", "users", Reporter.encode(array.toString()));
	}
}
