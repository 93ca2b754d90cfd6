/*
 * Runnable that UcSdk.showFloatButton posts to the activity's UI thread. It creates the UC
 * floating button with a logging listener and then shows it.
 */
package com.braveren.android.sdk.platform;

import android.app.Activity;

import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;

class UcFloatButtonTask implements Runnable {

    private final Activity activity;
    final UcSdk owner;

    UcFloatButtonTask(UcSdk ucSdk, Activity activity) {
        owner = ucSdk;
        this.activity = activity;
    }

    public void run() {
        try {
            UCGameSDK.defaultSDK().createFloatButton(activity, new UcFloatButtonListener(this));
            /** 显示悬浮按钮 x = 100 y = 50 */
            UCGameSDK.defaultSDK().showFloatButton(activity, 100, 50, true);
        } catch (UCCallbackListenerNullException e1) {
            // Creation and listener errors are only printed; login goes on without the button and
            // no callback is told.
            e1.printStackTrace();
        } catch (UCFloatButtonCreateException e) {
            e.printStackTrace();
        }
    }
}
