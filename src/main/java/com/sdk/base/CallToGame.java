/*
 * The four SDK results go through send, which always logs first and then forwards to the single
 * registered Receiver. Results sent while no Receiver is set are only logged, not queued.
 */
package com.sdk.base;

import android.util.Log;

/**
 * Hands each result of the SDK to the game's registered Receiver, and logs it under
 * SDKUtil.LOG_TAG, so that none is lost before the game registers.
 */
public class CallToGame {

    /** The game's side: told each call's name, code and message. */
    public interface Receiver {
        void onResult(String call, int code, String msg);
    }

    /**
     * Static and single: setting a new receiver replaces the old one, and setting null stops
     * delivery.
     */
    private static Receiver receiver;

    public static void setReceiver(Receiver gameReceiver) {
        receiver = gameReceiver;
    }

    public static void onInit(int code, String msg) {
        send("onInit", code, msg);
    }

    public static void onLogin(int code, String msg) {
        send("onLogin", code, msg);
    }

    public static void onLoginout(int code, String msg) {
        send("onLoginout", code, msg);
    }

    public static void onPayment(int code, String msg) {
        send("onPayment", code, msg);
    }

    /**
     * For example, onLogin(0, "ok") logs "onLogin 0 ok" and calls receiver.onResult("onLogin", 0,
     * "ok").
     */
    private static void send(String call, int code, String msg) {
        Log.i(SDKUtil.LOG_TAG, call + " " + code + " " + msg);
        if (receiver != null) {
            receiver.onResult(call, code, msg);
        }
    }
}
