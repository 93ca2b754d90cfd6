// Plain stand-in for the vendor's channel SDK (a sign-in and billing service that is not here),
// written from the SDK's own calls: only the members its adapter uses.
package com.xiaomi.gamecenter.sdk.entry;

public enum MiGameType {
    online
}
