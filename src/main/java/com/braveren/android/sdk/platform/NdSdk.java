/*
 * Adapts the 91 platform SDK to SDKInterface. init keeps the activity as context and fills a
 * static NdAppInfo from the InitBean, so setInitBean must come first. login then logs out, sets
 * the orientation and calls ndInit, whose NdInitCallback gets this adapter and the login callback.
 * When the amount is 0, recharge and rechargeByQuota ask ParamBuilder for a quota; otherwise they
 * request an order from init_pay.php for PayOrderHandler. The exit, user center, forum and
 * statistics calls do nothing.
 */
package com.braveren.android.sdk.platform;

import android.app.Activity;
import android.content.Context;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.gc.widget.NdToolBar;
import com.braveren.android.sdk.apinterface.InitCallBack;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.apinterface.LogoutCallBack;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.entity.InitBean;
import com.braveren.android.sdk.entity.SDKInterface;
import com.braveren.android.sdk.net.HttpClient;
import com.braveren.android.sdk.net.RequestParams;
import com.braveren.android.sdk.utils.ParamBuilder;
import com.braveren.android.sdk.utils.UserPrefs;

/**
 * 91渠道sdk接入
 */
public class NdSdk implements SDKInterface {

    private InitBean initBean;

    /**
     * Static, so every instance shares the app info built by the latest init.
     */
    private static NdAppInfo appInfo;

    NdToolBar toolBar;

    /**
     * Set only in init; login casts it to Activity, so init must run first and be given an
     * activity.
     */
    Context context;

    @Override
    public void init(Activity mainActivity, String appcode, final InitCallBack initCallBack, boolean isDebug, int orientation) {

        context = mainActivity;
        UserPrefs.setAk(mainActivity, appcode);

        appInfo = new NdAppInfo();
        appInfo.setCtx(context);
        //设置游戏appId
        appInfo.setAppId(Integer.parseInt(initBean.getAppid()));
        //设置游戏appKey
        appInfo.setAppKey(initBean.getAppkey());
        appInfo.setNdVersionCheckStatus(1);
        initCallBack.initSuccess("初始化成功", "");
    }

    //设置初始化参数
    @Override
    public void setInitBean(InitBean initBean) {
        this.initBean = initBean;
    }

    // 登陆
    @Override
    public void login(final Activity activity, final LoginCallBack callBack) {
        // Uses the context from init, not the activity passed to login.
        NdCommplatform.getInstance().ndLogout(1, context);

        NdCommplatform.getInstance().ndSetScreenOrientation(4);
        NdInitCallback ndInitCallback = new NdInitCallback(this, callBack);
        NdCommplatform.getInstance().ndInit((Activity) context, appInfo, ndInitCallback);
    }

    @Override
    public void logout(LogoutCallBack logoutCallBack) {
        // The callback runs before the toolbar, if any, is recycled.
        logoutCallBack.logoutCallBack();
        //回收按钮
        if (toolBar != null)
            toolBar.recycle();
    }

    @Override
    public void recharge(Activity activity,String dsid, String roleName, String orderId, String pext,
                         final RechargeCallBack rechargeCallBack) {
        // A limit of 0 selects the quota path.
        rechargeByQuota(activity, dsid, roleName, orderId, pext, 0f, rechargeCallBack);
    }

    @Override
    public void rechargeByQuota(final Activity activity,final String dsid, final String roleName,final String orderId, final String pext,
                                Float minAmountLimit,final RechargeCallBack rechargeCallBack) {
        // The Float is unboxed here, so a null limit throws NullPointerException.
        if(minAmountLimit == 0){
            QuotaRechargeCallback callback = new QuotaRechargeCallback(this, activity, dsid, roleName, orderId, pext, rechargeCallBack);
            //定额支付
            ParamBuilder.requestQuota(context, callback);
        }else{
            RequestParams params = ParamBuilder.addPayParams(activity, new RequestParams(), dsid, "alipay", minAmountLimit.floatValue(), roleName, orderId, pext);
            // Any non-zero amount, such as 6f, goes straight to an order request with the alipay
            // channel.
            HttpClient.request("https://api.game-sdk.example/sdk/partner/init_pay.php", params , new PayOrderHandler(this, rechargeCallBack));
        }
    }

    @Override
    public void exitGame(Context paramContext) {

    }

    @Override
    public void exitSDK() {

    }

    @Override
    public void enterUserCenter(Activity activity, LogoutCallBack logoutCallBack) {
    }

    @Override
    public void enterBBS(Activity activity) {
    }

    @Override
    public void sendServerStatics(Activity activity, String type) {
    }
}
