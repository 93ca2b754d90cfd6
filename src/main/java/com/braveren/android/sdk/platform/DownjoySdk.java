/*
 * Adapts the Downjoy SDK to the common SDKInterface. setInitBean must run before init, because
 * init builds the shared Downjoy instance from the InitBean's merchant id, app id, server number
 * and app key, and it stores the activity as context. Login and logout then go through that
 * instance and the stored context, with listeners built from this object and the caller's
 * callback. Recharge either asks the user for an amount, or posts payment parameters to the server
 * and hands the reply to a payment handler.
 */
package com.braveren.android.sdk.platform;

import android.app.Activity;
import android.content.Context;

import com.downjoy.Downjoy;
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
 * 
 * 当乐
 * 
 */
public class DownjoySdk implements SDKInterface {

    /** DOWNJOY SDK实例 */
    static Downjoy sdkInstance;
    /**
     * The activity passed to init; login and logout later use it instead of the activity they
     * receive.
     */
    Context context;

    private InitBean initBean;

    @Override
    public void init(Activity activity, String appkey, InitCallBack initCallBack, boolean isDebug, int orientation) {
        context = activity;
        UserPrefs.setAk(activity, appkey);

        // 初始化Downjoy SDK服务
        sdkInstance = Downjoy.getInstance(context, initBean.getMerchantId(), initBean.getAppid(),
                initBean.getServerSeqNum(), initBean.getAppkey());

        // Success is reported as soon as getInstance returns, with fixed success text as the
        // channelId and an empty gameId.
        initCallBack.initSuccess("初始化成功", "");
    }

    @Override
    public void login(Activity activity, LoginCallBack loginCallBack) {

        // 登录当乐账户
        sdkInstance.openLoginDialog(context, new DownjoyLoginListener(this, loginCallBack));

    }

    @Override
    public void logout(LogoutCallBack logoutCallBack) {
        // 登出当乐账户
        sdkInstance.logout(context, new LogoutListener(this));
        // The caller is told of logout at once, not when the Downjoy listener fires.
        logoutCallBack.logoutCallBack();
    }

    @Override
    public void recharge(Activity activity, String serverName, String roleId, String productName, String productCode,
            RechargeCallBack rechargeCallBack) {
        // A zero amount makes rechargeByQuota ask for the amount first.
        rechargeByQuota(activity, serverName, roleId, productName, productCode, 0f, rechargeCallBack);
    }

    @Override
    public void exitGame(Context context) {

    }

    @Override
    public void exitSDK() {

    }

    @Override
    public void setInitBean(InitBean initBean) {
        this.initBean = initBean;

    }

    @Override
    public void rechargeByQuota(Activity activity, String serverName, String roleId, String productName,
            String productCode, Float repayNumber, RechargeCallBack rechargeCallBack) {
        // repayNumber is unboxed here, so it must not be null; 0 selects the amount prompt, and
        // any other value pays that amount directly.
        if (repayNumber == 0) {
            /** 输入充值支付金额 */
            ParamBuilder.requestQuota(activity, new RechargeQuotaListener(this, activity, serverName, roleId,
                    productName, productCode, rechargeCallBack));
        } else {
            /** 配置充值信息 */
            RequestParams requestParams = new RequestParams();
            // The pay type is fixed to alipay on the direct-amount path.
            RequestParams paramsBuilder = ParamBuilder.addPayParams(activity, requestParams, serverName, "alipay",
                    repayNumber, roleId, productName, productCode);

            /** 获取支付充值信息 */
            HttpClient.request("https://sy.api.sdkhost.example/sdk/partner/init_pay.php", paramsBuilder,
                    new PaymentDialogHandler(this, rechargeCallBack));
        }
    }

    @Override
    public void sendServerStatics(Activity activity, String serverName) {

    }

    @Override
    public void enterBBS(Activity activity) {

    }

    @Override
    public void enterUserCenter(Activity activity, LogoutCallBack logoutCallBack) {

    }

}
