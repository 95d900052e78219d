/*
 * Holds shared constants (a log tag, key names and small integer settings) and four helpers, each
 * building a "key:value" string by joining a fixed key name, a colon and the given value.
 */
package com.sdk.base;

public class SDKUtil {
    public final static String LOG_TAG = "oblelio";
    /** 支付方式 */
    public final static int switch_pay = 1;
    /** 扩展参数中的用户标识方式 */
    public final static int pay_ext_sdk_uid = 0;

    public final static String TIME_KEYNAME = "time";
    public final static String EXTENDPARAM_KEYNAME = "extenparam";
    // 上报游戏数据 提示内容
    public final static int notify_ext_silver = 0;

    // 角色创建时间的格式
    public final static int role_create_time = 1;

    // 支付方式
    public final static int pay_type = 2;

    /**
     * String concatenation turns a null uid into "uid:null", and "42" becomes "uid:42".
     */
    public static String toUid(String uid) {
        return UID_KEYNAME + ":" + uid;
    }

    public static String toToken(String token) {
        return TOKEN_KEYNAME + ":" + token;
    }

    public static String toTime(String time) {
        return TIME_KEYNAME + ":" + time;
    }

    public static String toExtendParam(String extendParam) {
        return EXTENDPARAM_KEYNAME + ":" + extendParam;
    }

    public final static String UID_KEYNAME = "uid";
    public final static String TOKEN_KEYNAME = "token";
}
