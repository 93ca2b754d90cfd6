package com.braveren.android.sdk.apinterface;

/**
 * 登录回调接口
 *
 */
public interface LoginCallBack {
    
    /**
     * 登录成功
     */
    public void loginSuccess(final UserAccount userAccount);
    
    /**
     * 登录失败
     */
    public void loginFaile(String result);

    /**
     * 按下返回键
     */
    public void backKey(String result);

}
