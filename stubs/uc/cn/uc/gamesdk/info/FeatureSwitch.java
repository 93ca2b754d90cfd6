/*
 * A plain stand-in for the UC channel SDK's feature switches (a sign-in and billing service that is not here).
 */
package cn.uc.gamesdk.info;

public class FeatureSwitch {

    public FeatureSwitch(boolean payHistoryEnabled, boolean logoutEnabled) {
    }
}
