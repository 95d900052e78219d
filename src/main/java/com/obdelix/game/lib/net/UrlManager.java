/*
 * Each address is BASE_URL plus a path, all as compile-time constants. Code compiled against them
 * inlines the values, so that code must be rebuilt when BASE_URL changes.
 */
package com.obdelix.game.lib.net;

/**
 * The platform's addresses. All are built from BASE_URL, which points at the platform stand-in on
 * this machine: change it there to reach another platform.
 */
public class UrlManager {

    public static final String BASE_URL = "http://127.0.0.1:18019/";

    public static final String INIT_URL = BASE_URL + "init";
    public static final String CHECKLOGIN_URL = BASE_URL + "checkLogin";
    public static final String REPINFO_URL = BASE_URL + "repinfo";
    public static final String PAY_URL = BASE_URL + "pay";
    public static final String LOGIN_URL = BASE_URL + "login";
    /**
     * Manager.pay appends query parameters to this address, and WebViewActivity matches
     * PAY_RESULT_URL as a prefix. Neither address carries a trailing slash.
     */
    public static final String PAY_PAGE_URL = BASE_URL + "payPage";
    /** The payment page ends by opening this address, with paid=1 or paid=0. */
    public static final String PAY_RESULT_URL = BASE_URL + "payResult";
}
