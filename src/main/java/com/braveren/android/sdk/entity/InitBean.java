/*
 * Builds a bean of SDK settings from a Properties object. inflactBean reads each key, passes appid
 * and appkey through Reporter.decode, parses the integer flags with their own defaults, and copies
 * the remaining strings unchanged. The getters and setters then expose the fields.
 */
package com.braveren.android.sdk.entity;

import android.content.Context;

import com.braveren.android.sdk.utils.Reporter;

import java.util.Properties;

public class InitBean {
    /**
     * usesdk, appid and appkey start at 0 and empty strings, so a bean built by the constructor
     * alone keeps those values; the other strings start as null.
     */
    public int usesdk = 0; // 是否使用sdk
    public String appid = ""; // 应用id
    public String appkey = ""; // 应用key
    public String merchantId; // 商户号
    public String serverSeqNum; // 服务器序号
    public String gameId; // 游戏id
    public String serverId; // 服务器id
    public String rate; // 货币兑换比率
    public String gameName; // 游戏名称
    public String channel; // 渠道
    public int landScape; // 横竖屏方向
    public int isFixed; // 是否固定金额充值

    /**
     * Returns null when properties is null; context and fileName are not read here.
     * Integer.parseInt throws NumberFormatException if usesdk, isLandScape or isFixed holds
     * non-numeric text.
     */
    public static InitBean inflactBean(Context context, Properties properties,
                                       String fileName) {
        InitBean result = null;
        if (properties != null) {
            result = new InitBean();
            // A missing usesdk key yields 0; present text such as "1" is parsed to 1.
            if (properties.getProperty("usesdk") == null) {
                result.setUsesdk(0);
            } else {
                result.setUsesdk(Integer.parseInt(properties
                        .getProperty("usesdk")));
            }

            // appid and appkey are stored after Reporter.decode, and an absent key gives an empty
            // string rather than null.
            result.setAppid(properties.getProperty("appid") != null ? Reporter
                    .decode(properties.getProperty("appid"))
                    : "");
            result.setAppkey(properties.getProperty("appkey") != null ? Reporter
                    .decode(properties.getProperty("appkey"))
                    : "");
            // These strings are copied unchanged and stay null when their keys are missing.
            result.setMerchantId(properties.getProperty("merchantId"));
            result.setServerSeqNum(properties.getProperty("serverSeqNum"));

            result.setGameId(properties.getProperty("gameId"));
            result.setServerId(properties.getProperty("serverId"));
            result.setRate(properties.getProperty("rate"));
            result.setGameName(properties.getProperty("gameName"));
            result.setChannel(properties.getProperty("channel"));
            // The property key is isLandScape while the field is landScape; a missing key gives 0.
            result.setLandScape(Integer.parseInt(properties
                    .getProperty("isLandScape") == null ? "0" : properties
                    .getProperty("isLandScape")));
            // isFixed defaults to 1, not 0, when absent, so a file without the key yields
            // getIsFixed() == 1.
            result.setIsFixed(Integer.parseInt(properties
                    .getProperty("isFixed") == null ? "1" : properties
                    .getProperty("isFixed")));
        }
        return result;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getChannel() {
        return channel;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public int getIsFixed() {
        return isFixed;
    }

    public int getLandScape() {
        return landScape;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getRate() {
        return rate;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerSeqNum() {
        return serverSeqNum;
    }

    public int getUsesdk() {
        return usesdk;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setIsFixed(int isFixed) {
        this.isFixed = isFixed;
    }

    public void setLandScape(int landScape) {
        this.landScape = landScape;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerSeqNum(String serverSeqNum) {
        this.serverSeqNum = serverSeqNum;
    }

    public void setUsesdk(int usesdk) {
        this.usesdk = usesdk;
    }

}
