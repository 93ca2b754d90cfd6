/*
 * A plain stand-in for the UC channel SDK's paid order (a sign-in and billing service that is not here).
 */
package cn.uc.gamesdk.info;

public class OrderInfo {

    private final String orderId;

    public OrderInfo(String orderId) {
        this.orderId = orderId;
    }
}
