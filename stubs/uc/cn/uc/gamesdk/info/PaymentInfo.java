/*
 * A plain stand-in for the UC channel SDK's payment request (a sign-in and billing service that is not here).
 */
package cn.uc.gamesdk.info;

public class PaymentInfo {

    private String customInfo;

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setServerId(int serverId) {
    }

    public void setAmount(int amount) {
    }

    public String getCustomInfo() {
        return customInfo;
    }
}
