// Plain stand-in for the vendor's channel SDK (a sign-in and billing service that is not here),
// written from the SDK's own calls: only the members its adapter uses.
package com.nd.commplatform.entry;

public class NdBuyInfo {
    private String serial;
    private String productId;
    private String productName;
    private double productPrice;
    private double productOrginalPrice;
    private int count;
    private String payDescription;

    public void setSerial(String serial) { this.serial = serial; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setProductPrice(double productPrice) { this.productPrice = productPrice; }
    public void setProductOrginalPrice(double price) { this.productOrginalPrice = price; }
    public void setCount(int count) { this.count = count; }
    public void setPayDescription(String payDescription) { this.payDescription = payDescription; }
    public double getProductPrice() { return productPrice; }
    public int getCount() { return count; }
}
