/*
 * Extends IPayManager with a way to pass in an InitBean configuration.
 */
package com.braveren.android.sdk.entity;

import com.braveren.android.sdk.apinterface.IPayManager;

public  interface SDKInterface extends IPayManager{
    void setInitBean(InitBean bean);
}
