/*
 * Read-only view of a logged-in user that login and recharge callbacks receive.
 */
package com.braveren.android.sdk.apinterface;

public interface UserAccount {
    
    public Integer getUserUid();
    
    public String getUserName();
    
    public String getSession();
    
    public Integer getUnixTime();
    
}
