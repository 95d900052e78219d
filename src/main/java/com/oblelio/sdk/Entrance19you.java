/*
 * Forwards the game's platform-neutral entry calls to the ObdeLixGame SDK and turns the SDK
 * callbacks into CallToGame result codes. init must run first, because it stores the Activity that
 * most other methods hand to the SDK. Login, payment and role reports go through one shared
 * _context and _user. Each lifecycle method only relays to the matching ObdeLixGame hook.
 */
package com.oblelio.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.yjy.game.ObdeLixGame;
import com.oblelio.lib_19you.R;
import com.obdelix.game.lib.callback.ObdeLixGameCallback;
import com.obdelix.game.lib.callback.ObdeLixGameExitCallback;
import com.obdelix.game.lib.callback.ObdeLixGameLogoutListener;
import com.sdk.base.CallToGame;
import com.sdk.base.EntranceInterface;
import com.sdk.base.SDKUtil;

import java.util.Date;

/**
 * Bridges the game's EntranceInterface calls to the ObdeLixGame SDK and reports each outcome back
 * through CallToGame. Payment and role reports pass _user, which is set only after a successful
 * login.
 */
public class Entrance19you implements EntranceInterface {
    public static final String GameActivityFullClassName = "org.cocos2dx.lua.AppActivity";
    Activity _context = null;
    String _user = null;

    public Entrance19you() {
    }

    @Override
    public void init(Context context) {
        // The cast requires an Activity; any other Context throws ClassCastException here.
        _context = (Activity) context;
        doInit();
    }

    @Override
    public void doInit() {
        // Registers the logout listener; an SDK-side logout is reported to the game as onLoginout
        // with code 0.
        ObdeLixGame.onCreate(_context, new ObdeLixGameLogoutListener() {

            @Override
            public void onLogoutSuccess() {

                CallToGame.onLoginout(0, "");

            }


        });
        // Init success is reported right after registration, without waiting for any SDK result.
        CallToGame.onInit(0, "");
    }

    @Override
    public void doLogin() {
        ObdeLixGame.login(_context, new ObdeLixGameCallback() {

            @Override
            public void onObdeLixGameSucess(String msg) {
                _user = msg;
                // The login result is built as the uid part, "#", the token part and a trailing
                // "#". The token part is always built from "0", so only msg varies. Codes: 0
                // success, 3 failure, 2 cancel.
                CallToGame.onLogin(0, SDKUtil.toUid(msg) + "#" + SDKUtil.toToken("0") + "#");

            }

            @Override
            public void onObdeLixGameFailure() {
                CallToGame.onLogin(3, "onObdeLixGameFailure");

            }

            @Override
            public void onObdeLixGameCancel() {
                CallToGame.onLogin(2, "onObdeLixGameCancel");

            }
        });

    }

    @Override
    public void doLoginout() {
        // Logout is reported as successful to the game without any SDK call.
        CallToGame.onLoginout(0, "");

    }

    @Override
    public void doPayment(String serverId, String serverName,
                          String roleName, String roleId,
                          String roleLevel, String vipLevel,
                          String balance, String familyName,
                          String orderId, String goodsName,
                          String quantifier, String goodsDesc,
                          String gold, String goodsId,
                          String callbackUrl, String extendParam) {
        // gold is parsed and multiplied by 10, so "6" sends 60. roleLevel is parsed as an int too;
        // non-numeric text throws NumberFormatException before the SDK is called. Cancel is
        // reported as code 1 here, while login uses 2.
        ObdeLixGame.pay(_context, _user, orderId, Integer.parseInt(gold) * 10, goodsId, goodsDesc, goodsName, goodsName, vipLevel,
                Integer.parseInt(roleLevel), familyName, roleId, roleName, serverId, serverName, "ext",
                balance, _context.getResources().getString(R.string.app_name), new ObdeLixGameCallback() {

                    @Override
                    public void onObdeLixGameSucess(String msg) {
                        CallToGame.onPayment(0, msg);

                    }

                    @Override
                    public void onObdeLixGameFailure() {
                        CallToGame.onPayment(3, "onObdeLixGameFailure");

                    }

                    @Override
                    public void onObdeLixGameCancel() {
                        CallToGame.onPayment(1, "onObdeLixGameCancel");

                    }
                });
    }


    @Override
    public void notifyAttrRoleInfo(String status, String serverId,
                                   String serverName, String roleName,
                                   String roleId, String roleLevel,
                                   String vipLevel, String balance,
                                   String familyName, String extendParam) {
        // Takes the second "#"-separated field, so "a#123#b" gives "123". An extendParam with no
        // "#" throws ArrayIndexOutOfBoundsException. The field is later parsed as an int in each
        // branch.
        String ctime = extendParam.split("#")[1];
        int statu = Integer.parseInt(status);
        // date.getTime() / 1000 turns the current time from milliseconds into whole seconds for
        // each report.
        Date date = new Date();
        // Status 1 reports server selection first and then role entry. Statuses 4, 5 and 3 go to
        // createRole, levelChange and exitGame. Any other status sends nothing.
        if (statu == 1) {
            ObdeLixGame.selectServer(_context, _user, serverId, serverName, _context.getString(R.string.app_name), ObdeLixGame.SELECTSERVER);
            ObdeLixGame.enterGame(_context, _user, serverId, serverName, roleId, roleName, roleLevel, familyName, _context.getString(R.string.app_name), "", vipLevel, balance, ObdeLixGame.ENTERGAME, Integer.parseInt(ctime), date.getTime() / 1000);
        } else if (statu == 4) {
            ObdeLixGame.createRole(_context, _user, serverId, serverName, roleId, roleName, roleLevel, familyName, _context.getString(R.string.app_name), "", vipLevel, balance, ObdeLixGame.CREATEROLE, Integer.parseInt(ctime), date.getTime() / 1000);
        } else if (statu == 5) {
            ObdeLixGame.levelChange(_context, _user, serverId, serverName, roleId, roleName, roleLevel, familyName, _context.getString(R.string.app_name), "", vipLevel, balance, ObdeLixGame.LEVELCHANGE, Integer.parseInt(ctime), date.getTime() / 1000);
        } else if (statu == 3) {
            ObdeLixGame.exitGame(_context, _user, serverId, serverName, roleId, roleName, roleLevel, familyName, _context.getString(R.string.app_name), "", vipLevel, balance, ObdeLixGame.EXITGAME, Integer.parseInt(ctime), date.getTime() / 1000);
        }

    }


    @Override
    public void showFloat(boolean isShow) {

    }

    @Override
    public void doShowExitView() {
        // When the SDK confirms exit, the Activity is finished and System.exit(0) then ends the
        // whole process.
        ObdeLixGame.exitGame(_context, new ObdeLixGameExitCallback() {

            @Override
            public void exitGame() {
                _context.finish();
                System.exit(0);
            }
        });

    }

    @Override
    public void onDestroy() {
        ObdeLixGame.onDestroy(_context);
    }

    @Override
    public void onResume() {
        // Relays the resume event to the SDK with the Activity stored by init.
        ObdeLixGame.onResume(_context);

    }

    @Override
    public void onPause() {
        ObdeLixGame.onPause(_context);
    }

    @Override
    public void onStop() {
        ObdeLixGame.onStop(_context);
    }

    public void onStart() {
        ObdeLixGame.onStart(_context);
    }

    public void onBackPressed() {
        ObdeLixGame.onBackPressed(_context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes activity results through unchanged so the SDK can handle its own requests.
        ObdeLixGame.onActivityResult(_context, requestCode, resultCode, data);
    }

}
