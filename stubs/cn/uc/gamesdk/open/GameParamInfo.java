/* Stand-in for the UC channel SDK's game parameters, given to initSdk; see UCGameSdk. */
package cn.uc.gamesdk.open;

public class GameParamInfo {

    private UCOrientation orientation;

    public void setCpId(int cpId) {
    }

    public void setGameId(int gameId) {
    }

    public void setServerId(int serverId) {
    }

    public void setEnablePayHistory(boolean enablePayHistory) {
    }

    public void setEnableUserChange(boolean enableUserChange) {
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }

    public UCOrientation getOrientation() {
        return orientation;
    }
}
