// Plain stand-in for the vendor's channel SDK (a sign-in and billing service that is not here),
// written from the SDK's own calls: only the members its adapter uses.
package com.nearme.gamecenter.open.api;

public class GameCenterSettings {
    public static boolean isDebugModel;
    public static boolean isOritationPort;
    public static String rate;
    protected final String appId;
    protected final String appKey;

    public GameCenterSettings(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
