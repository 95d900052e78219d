/* Stand-in for the UC channel SDK's result listener; see UCGameSdk. */
package cn.uc.gamesdk.open;

public interface UCCallbackListener<T> {
    void callback(int code, T data);
}
