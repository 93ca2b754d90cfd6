package com.braveren.android.sdk.apinterface;

/**
 * 充值回调
 *
 */
public interface RechargeCallBack {

    /**
     * 充值成功
     */
    public void rechargeSuccess(UserAccount userAccount);

    /**
     * 充值失败
     */
    public void rechargeFaile(String result);

    /**
     * 按下返回键
     */
    public void backKey(String result);

}
