/* Stand-in for the UC channel SDK's exception of this name; see UCGameSdk. */
package cn.uc.gamesdk.exception;

public class UCMissActivityException extends Exception {
}
