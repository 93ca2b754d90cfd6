package com.braveren.android.sdk.entity;

import com.braveren.android.sdk.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道登录、充值后交给游戏的用户信息
 */
public class UserData extends UserInfo {

    public UserData(Integer uid, String passport, String password, String session, Integer time, Boolean passwordSaved) {
        super(uid, passport, password, session, time, passwordSaved);
    }

    /**
     * 由后台验证返回的 data（uid、passport、sessionid、time）构建
     */
    public UserData(String data) throws JSONException {
        this(new JSONObject(data));
    }

    private UserData(JSONObject data) throws JSONException {
        // uid, passport and sessionid are required and throw JSONException when absent. A missing
        // "time" becomes 0. The password is always empty and passwordSaved false.
        this(data.getInt("uid"), data.getString("passport"), "", data.getString("sessionid"), data.optInt("time"), false);
    }
}
