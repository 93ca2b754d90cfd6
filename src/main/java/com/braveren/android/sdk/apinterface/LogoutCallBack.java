package com.braveren.android.sdk.apinterface;

/**
 * 登出回调接口
 *
 */
public interface LogoutCallBack {

    /**
     * 登出回调
     */
    public void logoutCallBack();

}
