package com.braveren.android.sdk.apinterface;

import android.app.Activity;
import android.content.Context;

/**
 * SDK 对游戏提供的接口
 */
public interface IPayManager {

    public void init(Activity activity, String appkey, InitCallBack initCallBack, boolean isUpdate, int screenOrientation);

    public void login(Activity activity, LoginCallBack loginCallBack);

    public void logout(LogoutCallBack logoutCallBack);

    public void enterUserCenter(Activity activity, LogoutCallBack logoutCallBack);

    public void enterBBS(Activity activity);

    public void sendServerStatics(Activity activity, String serverName);

    public void exitSDK();

    public void exitGame(Context context);

    /**
     * Takes the same arguments as recharge.
     */
    public void recharge(Activity activity, String dsid, String roleName, String orderId, String pext, RechargeCallBack rechargeCallBack);

    /**
     * Takes the same arguments as recharge, plus money.
     */
    public void rechargeByQuota(Activity activity, String dsid, String roleName, String orderId, String pext, Float money, RechargeCallBack rechargeCallBack);

}
