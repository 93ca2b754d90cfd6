package com.braveren.android.sdk.platform;

import com.nearme.gamecenter.open.api.GameCenterSettings;

/**
 * Holds the two settings strings and a back reference to its SdkImpl.
 */
class GameInitCallback extends GameCenterSettings {

    final SdkImpl owner;

    GameInitCallback(SdkImpl sdkimpl1, String s, String s1) {
        super(s, s1);
        owner = sdkimpl1;
    }
}
