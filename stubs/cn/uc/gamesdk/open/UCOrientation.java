/* Stand-in for the UC channel SDK's screen orientation; see UCGameSdk. */
package cn.uc.gamesdk.open;

public enum UCOrientation {
    LANDSCAPE, PORTRAIT
}
