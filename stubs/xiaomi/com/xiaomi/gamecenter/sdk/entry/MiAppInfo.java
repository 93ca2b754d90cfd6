// Plain stand-in for the vendor's channel SDK (a sign-in and billing service that is not here),
// written from the SDK's own calls: only the members its adapter uses.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
    private int appId;
    private String appKey;
    private MiGameType appType;
    private PayMode payMode;
    private ScreenOrientation orientation;

    public void setAppId(int appId) { this.appId = appId; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public void setAppType(MiGameType appType) { this.appType = appType; }
    public void setPayMode(PayMode payMode) { this.payMode = payMode; }
    public void setOrientation(ScreenOrientation orientation) { this.orientation = orientation; }
}
