package com.braveren.android.sdk.platform;

import android.content.Context;

import cn.uc.gamesdk.UCCallbackListener;

import com.braveren.android.sdk.entity.InitBean;

/**
 * UC INIT
 * 
 */
class UcInitListener implements UCCallbackListener<String> {

    private final Context context;
    private final InitBean initBean;
    final UcSdk owner;

    UcInitListener(UcSdk ucSdk, Context context, InitBean initbean) {
        owner = ucSdk;
        this.context = context;
        this.initBean = initbean;
    }

    /**
     * Code 0 reports init success; code -100 runs init again, with no limit on retries; any other code
     * reports init failure.
     */
    public void onInitResult(int resultCode, String msg) {
        switch (resultCode) {
        case 0:
            owner.initCallBack.initSuccess("初始化成功", "");
            break;
        case -100:
            owner.initUcSdk(context, initBean);
            break;
        default:
            owner.initCallBack.initFaile("初始化失败");
            break;
        }
    }

    public void callback(int i, String obj) {
        onInitResult(i, obj);
    }
}
