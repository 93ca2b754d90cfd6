package com.braveren.android.sdk.apinterface;

/**
 * 初始化回调
 *
 */
public interface InitCallBack {

    /**
     * 初始化成功
     */
    public void initSuccess(String channelId, String gameId);

    /**
     * 初始化失败
     */
    public void initFaile(String error);

}
