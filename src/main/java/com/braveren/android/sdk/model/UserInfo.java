package com.braveren.android.sdk.model;

import com.braveren.android.sdk.apinterface.UserAccount;

/**
 * 登录用户：uid、帐号、密码、session、登录时间、是否记住密码
 */
public class UserInfo implements UserAccount {
    private Integer uid;
    private String userName;
    private String password;
    private String session;
    private Integer time;
    private boolean passwordSaved;

    /**
     * passwordSaved is unboxed, so a null Boolean throws NullPointerException.
     */
    public UserInfo(Integer uid, String userName, String password, String session, Integer time, Boolean passwordSaved) {
        this.uid = uid;
        this.userName = userName;
        this.password = password;
        this.session = session;
        this.time = time;
        this.passwordSaved = passwordSaved;
    }

    @Override
    public Integer getUserUid() {
        return uid;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public boolean isPasswordSaved() {
        return passwordSaved;
    }

    @Override
    public String getSession() {
        return session;
    }

    @Override
    public Integer getUnixTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }
}
