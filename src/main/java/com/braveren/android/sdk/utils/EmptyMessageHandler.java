/*
 * Reply handler that adds nothing to the base dispatch; it is passed where a request's response is
 * ignored.
 */
package com.braveren.android.sdk.utils;

import android.os.Handler;
import android.os.Message;

class EmptyMessageHandler extends Handler {
    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            default:
                break;
        }
    }
}
