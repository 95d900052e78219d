/*
 * Every method returns void. The outcomes of doInit, doLogin, doLoginout and doPayment come back
 * through CallToGame's onInit, onLogin, onLoginout and onPayment, and the lifecycle methods mirror
 * the Activity calls of the same names.
 */
package com.sdk.base;

import android.content.Context;
import android.content.Intent;

/**
 * What the game calls on a channel's SDK. Results reach the game through CallToGame.
 */
public interface EntranceInterface {
    void init(Context context);

    void doInit();

    void doLogin();

    void doLoginout();

    /**
     * All sixteen fields are Strings, amounts and levels included, so the caller formats numbers
     * itself.
     */
    void doPayment(String serverId, String serverName, String roleName, String roleId,
                   String roleLevel, String vipLevel, String balance, String familyName,
                   String orderId, String goodsName, String quantifier, String goodsDesc,
                   String gold, String goodsId, String callbackUrl, String extendParam);

    /**
     * Takes doPayment's role fields in the same order, from serverId to familyName, with status
     * first and extendParam last.
     */
    void notifyAttrRoleInfo(String status, String serverId, String serverName, String roleName,
                            String roleId, String roleLevel, String vipLevel, String balance,
                            String familyName, String extendParam);

    void showFloat(boolean isShow);

    void doShowExitView();

    void onDestroy();

    void onResume();

    void onPause();

    void onStop();

    /**
     * Same arguments as Activity.onActivityResult, passed through to the SDK.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
