/*
 * Reads identifiers such as the game id, channel and app keys from the app's manifest meta-data
 * and resources. It builds name/value parameter lists and sends them through NetAsyncTask to the
 * pay, login-check, role-report and init URLs from UrlManager. Every network method here appends
 * the game id, channel, phone IP and app name produced by the getters in this class. Each getter
 * catches its own exceptions and returns null, 0 or an empty string instead of throwing. Only the
 * pay and login-check requests pass results back to a caller; the role-report and init requests
 * drop every outcome.
 */
package com.obdelix.game.lib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.obdelix.game.lib.callback.ObdeLixGameCallback;
import com.obdelix.game.lib.net.NetAsyncTask;
import com.obdelix.game.lib.net.UrlManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Util {

    /**
     * 获取接⼝码
     *
     * @param context
     */
    public static String getPayId(Context context) {
        // Stays null when the meta-data bundle, the key or the stripped value cannot be read,
        // because the catch below swallows the error.
        String payId = null;
        try {
            // The stored value loses its first character through cutString, so a meta-data entry
            // of "x12345" yields "12345". A missing metaData bundle or key throws inside the try
            // and leaves payId null.
            payId = Util.cutString(context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA).metaData
                    .getString("PAYID"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payId;
    }

    /**
     * 获取AppKey
     *
     * @param context
     */
    public static String getAppKey(Context context) {
        String appKey = null;
        try {
            appKey = Util.cutString(context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA).metaData
                    .getString("appKey"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appKey;
    }

    /**
     * 过滤字符串（去掉首字符）
     *
     * @param str
     */
    private static String cutString(String str) {
        // Removes exactly one leading character, so "a123" becomes "123". A null argument throws
        // NullPointerException and an empty string throws StringIndexOutOfBoundsException. Every
        // getter that calls this catches both exceptions and returns null.
        return str.substring(1);
    }

    /**
     * 获取GameId
     *
     * @param context
     */
    public static String getGameId(Context context) {
        String gameId = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 when the key is missing or its value is not an Integer. A
            // numeric id such as 1001 therefore becomes "1001", while a value stored as a string
            // gives "0" and is read again with getString on the next lines.
            gameId = info.metaData.getInt("gameId") + "";
            if ("0".equals(gameId)) {
                gameId = info.metaData.getString("gameId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gameId;
    }

    /**
     * 获取AppId
     *
     * @param context
     */
    public static String getAppId(Context context) {
        String appId = null;
        try {

            // Uses the same first-character stripping and null-on-failure rule as getPayId and
            // getAppKey.
            appId = cutString(context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA).metaData
                    .getString("appId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appId;
    }

    /**
     * 获取游戏名
     *
     * @param context
     */
    public static String getAppName(Context context) {
        // Starts as "" rather than null, so the gameName parameter is empty when the resource
        // cannot be found. getIdentifier returns 0 for an unknown name, getString(0) then throws,
        // and the catch keeps the empty default.
        String gameName = "";

        try {
            int resId = context.getResources().getIdentifier("app_name",
                    "string", context.getPackageName());
            gameName = context.getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return gameName;
    }

    /**
     * 获取AppSercet
     *
     * @param context
     */
    public static String getAppSecret(Context context) {
        String appSecret = null;
        try {
            appSecret = cutString(context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA).metaData
                    .getString("appSecret"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appSecret;
    }

    /**
     * 获取渠道名
     *
     * @param context
     */
    public static String getChannel(Context context) {
        String channelName = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Uses the same integer-first, string-fallback lookup as getGameId, so both numeric
            // and textual channel entries in the manifest produce a string.
            channelName = info.metaData.getInt("ONENINEGAMECHANNEL") + "";
            if ("0".equals(channelName)) {
                channelName = info.metaData.getString("ONENINEGAMECHANNEL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return channelName;
    }

    /**
     * 获取渠道Id
     *
     * @param context
     */
    public static int getChannelId(Context context) {
        // Remains 0 when the lookup fails, and Bundle.getInt also gives 0 for a missing key.
        // Callers therefore receive 0 rather than an error.
        int channelId = 0;
        try {
            channelId = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getInt("channelId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelId;
    }


    public static void getPayInfo(Context context, String uid, String orderid,
                                  int totalPrice, String productId, String productDes, String productName, String productUnit,
                                  String vip, int level, String partyName, String roleId, String roleName, String serverId, String serverName,
                                  String content, String balance, ObdeLixGameCallback call) {
        // The order items are added here is the order they are handed to NetAsyncTask. The
        // caller's callback receives the pay result unchanged.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("uid", uid));
        nameValuePairs.add(new BasicNameValuePair("orderId", orderid));
        nameValuePairs.add(new BasicNameValuePair("totalPrice", totalPrice + ""));

        nameValuePairs.add(new BasicNameValuePair("productId", productId));
        nameValuePairs.add(new BasicNameValuePair("productName", productName));
        nameValuePairs.add(new BasicNameValuePair("productDes", productDes));
        nameValuePairs.add(new BasicNameValuePair("productUnit", productUnit));
        // The purchase is always sent as one unit priced at the full total. A totalPrice of 60
        // sends buyCount "1" and unitPrice "60".
        nameValuePairs.add(new BasicNameValuePair("buyCount", "1"));
        nameValuePairs.add(new BasicNameValuePair("unitPrice", totalPrice + ""));
        nameValuePairs.add(new BasicNameValuePair("productUnit", productUnit));
        // Appending "" turns a null String into the text "null". Fields added without it, such as
        // serverName and balance, keep a real null value.
        nameValuePairs.add(new BasicNameValuePair("vip", vip + ""));
        nameValuePairs.add(new BasicNameValuePair("level", level + ""));
        nameValuePairs.add(new BasicNameValuePair("roleName", roleName + ""));
        nameValuePairs.add(new BasicNameValuePair("partyName", partyName + ""));
        nameValuePairs.add(new BasicNameValuePair("roleId", roleId + ""));

        nameValuePairs.add(new BasicNameValuePair("content", content + ""));
        nameValuePairs.add(new BasicNameValuePair("serverName", serverName));
        nameValuePairs.add(new BasicNameValuePair("serverId", serverId));
        nameValuePairs.add(new BasicNameValuePair("balance", balance));

        // The pay type is fixed at "0" for every request built here.
        nameValuePairs.add(new BasicNameValuePair("payType", "0"));

        // The integer channel id is sent as text, "0" when the manifest has no channelId.
        nameValuePairs.add(new BasicNameValuePair("channelid", getChannelId(context) + ""));

        nameValuePairs.add(new BasicNameValuePair("gameid", getGameId(context)));
        nameValuePairs.add(new BasicNameValuePair("channel", getChannel(context)));
        nameValuePairs.add(new BasicNameValuePair("ip", TelephoneUtils.getPhoneIp()));
        nameValuePairs.add(new BasicNameValuePair("gameName", getAppName(context)));


        // The request goes to UrlManager.PAY_URL. The same callback object given by the caller is
        // handed to the task, so success and failure reach the caller directly.
        NetAsyncTask netAsyncTask = new NetAsyncTask(context, UrlManager.PAY_URL, nameValuePairs, call);
        netAsyncTask.execute();

    }


    public static void checkLogin(Context context, String uid, String token,
                                  String sessionid, ObdeLixGameCallback callback) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("token", token));
        nameValuePairs.add(new BasicNameValuePair("sessionid", sessionid));
        nameValuePairs.add(new BasicNameValuePair("uid", uid));
        nameValuePairs.add(new BasicNameValuePair("gameid", getGameId(context)));
        nameValuePairs.add(new BasicNameValuePair("channel", getChannel(context)));
        nameValuePairs.add(new BasicNameValuePair("ip", TelephoneUtils.getPhoneIp()));
        nameValuePairs.add(new BasicNameValuePair("gameName", getAppName(context)));
        // Wrapping the caller's callback lets callback be null. Only success and failure are
        // forwarded to it.
        new NetAsyncTask(context, UrlManager.CHECKLOGIN_URL, nameValuePairs, new ObdeLixGameCallback() {

            @Override
            public void onObdeLixGameSucess(String msg) {
                if (callback != null) {
                    callback.onObdeLixGameSucess(msg);
                }
            }

            @Override
            public void onObdeLixGameFailure() {
                if (callback != null) {
                    callback.onObdeLixGameFailure();
                }

            }

            // A cancel from the login check is not passed on to the caller.
            @Override
            public void onObdeLixGameCancel() {

            }
        }).execute();
    }


    public static void repUserInfo(Context context, String uid, String serviceid,
                                   String serviceName, String roleId, String roleName,
                                   String grade, String partyName, long roleCTime, long rolechangeTime) {
        // The role creation and change times are longs sent as decimal text. Device id, IP and app
        // name are read again on every call.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("serviceid", serviceid));
        nameValuePairs.add(new BasicNameValuePair("serviceName", serviceName + ""));
        nameValuePairs.add(new BasicNameValuePair("roleId", roleId + ""));
        nameValuePairs.add(new BasicNameValuePair("roleName", roleName + ""));
        nameValuePairs.add(new BasicNameValuePair("rolechangeTime", rolechangeTime + ""));
        nameValuePairs.add(new BasicNameValuePair("grade", grade + ""));
        nameValuePairs.add(new BasicNameValuePair("partyName", partyName + ""));
        nameValuePairs.add(new BasicNameValuePair("roleCTime", roleCTime + ""));

        nameValuePairs.add(new BasicNameValuePair("gameid", getGameId(context)));
        nameValuePairs.add(new BasicNameValuePair("channel", getChannel(context)));
        nameValuePairs.add(new BasicNameValuePair("uid", uid));
        nameValuePairs.add(new BasicNameValuePair("deviceid", TelephoneUtils.getDeviceId(context)));
        nameValuePairs.add(new BasicNameValuePair("ip", TelephoneUtils.getPhoneIp()));
        nameValuePairs.add(new BasicNameValuePair("gameName", getAppName(context)));
        // Every outcome of the report is ignored, so a failed send leaves no trace for the caller.
        new NetAsyncTask(context, UrlManager.REPINFO_URL, nameValuePairs, new ObdeLixGameCallback() {

            @Override
            public void onObdeLixGameSucess(String msg) {
            }

            @Override
            public void onObdeLixGameFailure() {


            }

            @Override
            public void onObdeLixGameCancel() {

            }
        }).execute();
    }

    /**
     * Sends the same report as the overload above, plus "action".
     */
    public static void repUserInfo(Context context, String uid, String serviceid,
                                   String serviceName, String roleId, String roleName,
                                   String grade, String partyName, long roleCTime, long rolechangeTime, int action) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("serviceid", serviceid));
        nameValuePairs.add(new BasicNameValuePair("serviceName", serviceName + ""));
        nameValuePairs.add(new BasicNameValuePair("roleId", roleId + ""));
        nameValuePairs.add(new BasicNameValuePair("roleName", roleName + ""));
        nameValuePairs.add(new BasicNameValuePair("rolechangeTime", rolechangeTime + ""));
        nameValuePairs.add(new BasicNameValuePair("grade", grade + ""));
        nameValuePairs.add(new BasicNameValuePair("partyName", partyName + ""));
        nameValuePairs.add(new BasicNameValuePair("roleCTime", roleCTime + ""));

        nameValuePairs.add(new BasicNameValuePair("gameid", getGameId(context)));
        nameValuePairs.add(new BasicNameValuePair("channel", getChannel(context)));
        nameValuePairs.add(new BasicNameValuePair("uid", uid));
        nameValuePairs.add(new BasicNameValuePair("deviceid", TelephoneUtils.getDeviceId(context)));
        // The action code is sent as decimal text. This parameter is the only difference from the
        // other overload's request.
        nameValuePairs.add(new BasicNameValuePair("action", action + ""));
        nameValuePairs.add(new BasicNameValuePair("ip", TelephoneUtils.getPhoneIp()));
        nameValuePairs.add(new BasicNameValuePair("gameName", getAppName(context)));
        new NetAsyncTask(context, UrlManager.REPINFO_URL, nameValuePairs, new ObdeLixGameCallback() {

            @Override
            public void onObdeLixGameSucess(String msg) {

            }

            @Override
            public void onObdeLixGameFailure() {

            }

            @Override
            public void onObdeLixGameCancel() {

            }
        }).execute();
    }

    public static void init(Context context) {
        // Collects device, network, screen, API-level and version details into one request to
        // UrlManager.INIT_URL.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("deviceid", TelephoneUtils.getDeviceId(context)));
        nameValuePairs.add(new BasicNameValuePair("imei", TelephoneUtils.getIMEI(context)));
        nameValuePairs.add(new BasicNameValuePair("imsi", TelephoneUtils.getIMSI(context)));
        nameValuePairs.add(new BasicNameValuePair("mac", TelephoneUtils.getMacAddress(context)));
        nameValuePairs.add(new BasicNameValuePair("ptype", TelephoneUtils.getMachineName()));
        nameValuePairs.add(new BasicNameValuePair("nettype", TelephoneUtils.getNetWorkType(context)));
        nameValuePairs.add(new BasicNameValuePair("pwidth", "" + TelephoneUtils.getScreenWidth(context)));
        nameValuePairs.add(new BasicNameValuePair("pheight", "" + TelephoneUtils.getScreenHeight(context)));
        nameValuePairs.add(new BasicNameValuePair("ApiLevel", "" + TelephoneUtils.getApiLevel()));
        nameValuePairs.add(new BasicNameValuePair("ip", TelephoneUtils.getPhoneIp()));
        nameValuePairs.add(new BasicNameValuePair("versionCode", "" + TelephoneUtils.getVersionCode(context)));
        nameValuePairs.add(new BasicNameValuePair("versionName", TelephoneUtils.getVersionName(context)));
        nameValuePairs.add(new BasicNameValuePair("gameid", getGameId(context)));
        nameValuePairs.add(new BasicNameValuePair("channel", getChannel(context)));
        nameValuePairs.add(new BasicNameValuePair("ip", TelephoneUtils.getPhoneIp()));
        nameValuePairs.add(new BasicNameValuePair("gameName", getAppName(context)));
        // The init response is not examined; all three callbacks do nothing.
        new NetAsyncTask(context, UrlManager.INIT_URL, nameValuePairs, new ObdeLixGameCallback() {

            @Override
            public void onObdeLixGameSucess(String msg) {

            }

            @Override
            public void onObdeLixGameFailure() {

            }

            @Override
            public void onObdeLixGameCancel() {

            }
        }).execute();

    }

    public static void toast(Context context, String msg) {
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * 时间戳超过10位时截取前10位（秒）
     */
    public static long subTime(long time) {
        // The length test counts decimal digits. The millisecond value 1234567890123 has 13 digits
        // and becomes 1234567890. Values of 10 digits or fewer are returned unchanged.
        String val = time + "";
        if (val.length() > 10) {

            return Long.parseLong(val.substring(0, 10));

        }

        return time;
    }
}
