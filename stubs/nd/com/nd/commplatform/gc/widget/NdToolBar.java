// Plain stand-in for the vendor's channel SDK (a sign-in and billing service that is not here),
// written from the SDK's own calls: only the members its adapter uses.
package com.nd.commplatform.gc.widget;

import android.content.Context;

public class NdToolBar {
    private boolean shown;

    public static NdToolBar create(Context context, int place) {
        return new NdToolBar();
    }

    public void show() { shown = true; }
    public void recycle() { shown = false; }
}
