/*
 * Adapts the UC game SDK to SDKInterface. setInitBean must come first, because init stores the
 * activity and init callback and then runs initUcSdk on the bean. UcInitListener later reports
 * through the stored initCallBack and retries initUcSdk on code -100. Login opens UC's login on
 * the stored context and hands the result to UcLoginListener, which verifies with the server.
 * Recharge posts the server name to the server and lets UcPayHandler start the UC payment, so the
 * amount comes from the server's reply.
 */
package com.braveren.android.sdk.platform;

import android.app.Activity;
import android.content.Context;

import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;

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
 * UC
 * 
 */
public class UcSdk implements SDKInterface {

    /**
     * This is passed as the debug flag to initSDK; the shown code sets it only here, so it stays
     * false.
     */
    private boolean debugMode = false;
    /**
     * The activity from init; UcLoginListener, UcLoginResponseHandler and UcPayHandler reach it
     * through their owner chain, and login casts it to Activity.
     */
    Context context;
    /**
     * UcInitListener reads this when the UC SDK reports init, and initUcSdk reads it on a failure.
     */
    InitCallBack initCallBack;
    private InitBean initBean;

    final void showFloatButton(Activity activity) {
        // The task runs on the activity's UI thread through runOnUiThread.
        activity.runOnUiThread(new UcFloatButtonTask(this, activity));
    }

    /**
     * A non-numeric appid, gameId or serverId throws NumberFormatException, which is reported as init
     * failure.
     */
    public void initUcSdk(Context context, InitBean initbean) {
        try {
            GameParamInfo gameparaminfo = new GameParamInfo();
            gameparaminfo.setCpId(Integer.parseInt(initbean.getAppid()));
            gameparaminfo.setGameId(Integer.parseInt(initbean.getGameId()));
            gameparaminfo.setServerId(Integer.parseInt(initbean.getServerId()));
            gameparaminfo.setFeatureSwitch(new FeatureSwitch(true, false));

            // Landscape is set only when getLandScape returns 1; every other value, including 0,
            // gives portrait.
            if (initbean.getLandScape() == 1) {
                UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
            } else {
                UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
            }

            /** 使用SDK自带的弹窗支持模式 */
            UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);

            /** 初始化 */
            UCGameSDK.defaultSDK().initSDK(context, UCLogLevel.DEBUG, debugMode, gameparaminfo,
                    new UcInitListener(this, context, initbean));
        } catch (UCCallbackListenerNullException e1) {
            // A null-listener error is only printed, so no init callback fires in that case.
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            initCallBack.initFaile("初始化失败");
        }
    }

    /**
     * The initcallback is called by UcInitListener once the UC SDK reports its init result.
     */
    @Override
    public void init(Activity activity, String appkey, InitCallBack initcallback, boolean isDebug, int orientation) {
        context = activity;
        initCallBack = initcallback;
        UserPrefs.setAk(activity, appkey);
        initUcSdk(context, initBean);
    }

    @Override
    public void login(Activity activity, LoginCallBack loginCallBack) {
        try {
            /** 调用登陆方法 */
            initBean.getGameName();
            UcLoginListener ucLoginListener = new UcLoginListener(this, activity, loginCallBack);
            // The login UI opens on the activity that init stored, not on the activity passed in,
            // which only goes to the listener for building request parameters.
            UCGameSDK.defaultSDK().login((Activity) context, ucLoginListener);
        } catch (UCCallbackListenerNullException e) {
            loginCallBack.loginFaile("登录失败，请稍后重试");
        }
    }

    /**
     * Signs the UC account out, then reports logout right away.
     */
    @Override
    public void logout(LogoutCallBack logoutCallBack) {
        /** 注销当前登录的UC账户 */
        UCGameSDK.defaultSDK().logout();
        logoutCallBack.logoutCallBack();
    }

    @Override
    public void recharge(Activity activity, String serverName, String roleId, String orderId, String pext,
            RechargeCallBack rechargeCallBack) {
        // This delegates with 0f; the UC path does not prompt for an amount.
        rechargeByQuota(activity, serverName, roleId, orderId, pext, 0f, rechargeCallBack);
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

    /**
     * repayNumber, roleId, orderId and pext are ignored; the order is requested using only the server
     * name as "sid".
     */
    @Override
    public void rechargeByQuota(Activity activity, String serverName, String roleId, String orderId,
            String pext, Float repayNumber, RechargeCallBack rechargeCallBack) {
        // Common parameters come from the activity passed here, and the reply goes to
        // UcPayHandler, which pays on this instance's context.
        final RequestParams params = ParamBuilder.addCommonParams(activity, new RequestParams());
        params.put("sid", serverName);
        HttpClient.request("https://sy.api.sdkhost.example/sdk/partner/verify.php", params,
                new UcPayHandler(this, rechargeCallBack));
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
