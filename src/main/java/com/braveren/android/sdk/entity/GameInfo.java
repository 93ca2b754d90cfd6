/*
 * Holds a game's identifying data, a numeric id plus partner and referer strings, exposed both as
 * public fields and through plain getters and setters.
 */
package com.braveren.android.sdk.entity;

/**
 * 游戏标识信息
 *
 */
public class GameInfo {
    public int gameid;// 游戏id
    public String partner;// 合作商名称
    public String referer;// 父渠道


    public int getGameid() {
        return gameid;
    }

    public String getPartner() {
        return partner;
    }

    public String getReferer() {
        return referer;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }


}
