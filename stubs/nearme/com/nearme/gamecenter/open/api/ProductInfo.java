// Plain stand-in for the vendor's channel SDK (a sign-in and billing service that is not here),
// written from the SDK's own calls: only the members its adapter uses.
package com.nearme.gamecenter.open.api;

public class ProductInfo {
    public final int amount;
    public final String notifyUrl;
    public final String attach;
    public final String orderId;
    public final String description;
    public final String name;
    public final int count;
    public final int type;

    public ProductInfo(int amount, String notifyUrl, String attach, String orderId, String description,
            String name, int count, int type) {
        this.amount = amount;
        this.notifyUrl = notifyUrl;
        this.attach = attach;
        this.orderId = orderId;
        this.description = description;
        this.name = name;
        this.count = count;
        this.type = type;
    }
}
