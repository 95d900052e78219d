/* Stand-in for the UC channel SDK's log level; see UCGameSdk. */
package cn.uc.gamesdk.open;

public enum UCLogLevel {
    DEBUG
}
