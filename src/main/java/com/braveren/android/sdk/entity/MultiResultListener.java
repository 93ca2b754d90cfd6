/*
 * Callback receiving either a failure code and message or a result Bundle.
 */
package com.braveren.android.sdk.entity;

import android.os.Bundle;

public interface MultiResultListener {
    public void onFailture(int code, String message);

    public void onSuccess(Bundle bundle);
}
