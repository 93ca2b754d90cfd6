/*
 * A plain stand-in for the UC channel SDK's game parameters (a sign-in and billing service that is not here).
 */
package cn.uc.gamesdk.info;

public class GameParamInfo {

    private int cpId;
    private int gameId;

    public void setCpId(int cpId) {
        this.cpId = cpId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setServerId(int serverId) {
    }

    public void setFeatureSwitch(FeatureSwitch featureSwitch) {
    }

    public boolean isValid() {
        return cpId > 0 && gameId > 0;
    }
}
