// Plain stand-in for the vendor's channel SDK (a sign-in and billing service that is not here),
// written from the SDK's own calls: only the members its adapter uses.
package com.bodong.dpaysdk.entity;

public class DPayRechargeOrder {
    public int status;
    public String rechargeId;
    public String uRechargeId;
    public String extra;
    public float money;
    public int amount;
}
