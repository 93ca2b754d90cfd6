package com.braveren.android.sdk.platform;

import com.nearme.gamecenter.open.api.ApiCallback;
import com.braveren.android.sdk.apinterface.LoginCallBack;

/**
 * Keeps the caller's login callback together with the owning SdkImpl.
 */
class GameLoginCallback implements ApiCallback {

    private final LoginCallBack loginCallBack;
    final SdkImpl owner;

    GameLoginCallback(SdkImpl sdkimpl1, LoginCallBack loginCallback) {
        owner = sdkimpl1;
        loginCallBack = loginCallback;
    }
}
