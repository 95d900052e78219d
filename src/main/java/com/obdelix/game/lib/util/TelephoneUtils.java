/*
 * Each getter is static and independent, so callers may use any of them, in any order. Calls that
 * can throw for a missing permission or service are wrapped in a try: the caller then gets "", 0
 * or null-safe defaults.
 */
package com.obdelix.game.lib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts reported to the platform. What the device refuses to tell gives "", not a crash.
 */
public class TelephoneUtils {

    public static String getDeviceId(Context context) {
        // ANDROID_ID comes from system settings and is mapped from null to "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getIMEI(Context context) {
        try {
            // Without phone-state permission, getDeviceId throws a SecurityException. A device
            // without telephony gives a null service, and calling it throws a
            // NullPointerException. The catch turns both into "".
            return orEmpty(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMSI(Context context) {
        try {
            // Same pattern as getIMEI: a refused permission or a null service ends as "".
            return orEmpty(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            // The Wi-Fi service is taken from the application context. A null service or null
            // connection info throws inside the try and gives "".
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return orEmpty(wifi.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMachineName() {
        return Build.MODEL;
    }

    /**
     * The active network's type name, such as "WIFI" or "MOBILE", or "" with none.
     */
    public static String getNetWorkType(Context context) {
        // Not wrapped in a try, so an exception from the connectivity service reaches the caller.
        // A null manager or no active network gives "".
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    public static int getScreenWidth(Context context) {
        // Read from the current display metrics, so width and height swap when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The first IPv4 address of this device that is not a loopback one, or "".
     */
    public static String getPhoneIp() {
        try {
            // Interfaces come in the system's order, so with both Wi-Fi and mobile data up, the
            // answer is whichever is listed first. A null interface list makes Collections.list
            // throw, and the catch turns that into "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // IPv6 addresses are skipped, so a device with only loopback and IPv6
                    // addresses yields "".
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 is returned when the package info cannot be read, so 0 means unknown.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // "" means the package info could not be read. versionName itself can still be null when
        // the manifest sets none.
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // With flags 0, only the basic fields, versions included, are filled.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
