/*
 * Game center settings built from an app id and key that also keep a reference to the owning
 * SdkImpl.
 */
package com.braveren.android.sdk.platform;

import com.nearme.gamecenter.open.api.GameCenterSettings;

class GameInitSettings extends GameCenterSettings {

    final SdkImpl owner;

    GameInitSettings(SdkImpl owner, String appId, String appKey) {
        super(appId, appKey);
        this.owner = owner;
    }
}
