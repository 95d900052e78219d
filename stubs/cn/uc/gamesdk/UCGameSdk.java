/*
 * Stand-in for the UC channel SDK (sign-in and billing), which no registry serves: only the calls
 * that ObdeLixGame makes. It answers at once, on the caller's thread: init and login succeed,
 * login hands out a new sid each time, exit is confirmed (-702) and payment answers unpaid (-10)
 * unless a test's own call sets another status.
 */
package cn.uc.gamesdk;

import android.app.Activity;

import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.exception.UCMissActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UCGameSdk {

    private static final UCGameSdk SDK = new UCGameSdk();

    private UCCallbackListener<String> logoutListener;
    private GameParamInfo gameParamInfo;
    private String sid;
    private int loginCode = 0;
    private int payCode = -10;
    private final List<JSONObject> extendData = new ArrayList<JSONObject>();

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    public void initSdk(Activity activity, UCLogLevel level, boolean debug, GameParamInfo info,
                        UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCMissActivityException {
        check(activity, listener);
        gameParamInfo = info;
        listener.callback(0, "init ok");
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        logoutListener = listener;
    }

    public void login(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        check(listener);
        if (loginCode == 0) {
            sid = UUID.randomUUID().toString();
        }
        listener.callback(loginCode, loginCode == 0 ? "login ok" : "login cancelled");
    }

    public String getSid() {
        return sid;
    }

    public void logout() {
        sid = null;
        if (logoutListener != null) {
            logoutListener.callback(0, "logout ok");
        }
    }

    public void pay(PaymentInfo info, UCCallbackListener<OrderInfo> listener)
            throws UCCallbackListenerNullException {
        check(listener);
        listener.callback(payCode, payCode == 0 ? new OrderInfo() : null);
    }

    public void exitSDK(Activity activity, UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCMissActivityException {
        check(activity, listener);
        listener.callback(-702, "exit confirmed");
    }

    /**
     * Only records the data here; the UC SDK sends it on to UC's servers.
     */
    public void submitExtendData(String type, JSONObject data) {
        extendData.add(data);
    }

    /**
     * An empty body: this stub draws no floating button, while the UC SDK adds one over the
     * activity.
     */
    public void createFloatButton(Activity activity) {
    }

    public void showFloatButton(Activity activity, double x, double y) {
    }

    public void destoryFloatButton(Activity activity) {
    }

    /** For tests: the status the next logins answer (0 signs in, any other cancels). */
    public void setLoginCode(int code) {
        loginCode = code;
    }

    /** For tests: the status the next payments answer (-10 unpaid by default). */
    public void setPayCode(int code) {
        payCode = code;
    }

    /** What the last initSdk was given. */
    public GameParamInfo getGameParamInfo() {
        return gameParamInfo;
    }

    /** Every submitExtendData so far. */
    public List<JSONObject> getExtendData() {
        return extendData;
    }

    private static void check(Object listener) throws UCCallbackListenerNullException {
        if (listener == null) {
            throw new UCCallbackListenerNullException();
        }
    }

    private static void check(Activity activity, Object listener)
            throws UCCallbackListenerNullException, UCMissActivityException {
        check(listener);
        if (activity == null) {
            throw new UCMissActivityException();
        }
    }
}
