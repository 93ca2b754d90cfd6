// Plain stand-in for the vendor's channel SDK (a sign-in and billing service that is not here),
// written from the SDK's own calls: only the members its adapter uses.
package com.nd.commplatform.entry;

import android.content.Context;

public class NdAppInfo {
    private Context ctx;
    private int appId;
    private String appKey;
    private int versionCheckStatus;

    public void setCtx(Context ctx) { this.ctx = ctx; }
    public void setAppId(int appId) { this.appId = appId; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public void setNdVersionCheckStatus(int status) { this.versionCheckStatus = status; }
}
