/*
 * Writes the SDK's debug lines under one tag and reads two app settings: manifest meta-data
 * values, and whether a splash drawable exists. The splash drawable is found by name at run time
 * through getSplashId, so isObdeLixGameSplash and SplashActivity always agree on the same
 * resource.
 */
package com.app.yjy.game;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Logging of the SDK's calls, and the manifest settings they read.
 */
public class LogUtil {

	/**
	 * Every line goes to Log.d under this tag, so filtering the log by it shows all of them.
	 */
	public static final String TAG = "ObdeLixGame";

	/** The drawable that the app ships as its splash picture. */
	static final String SPLASH = "obdelix_game_splash";

	/**
	 * The other log methods all funnel through here, so a change of level or tag here changes them
	 * all.
	 */
	public static void showLog(String msg) {
		Log.d(TAG, msg);
	}

	/**
	 * Builds one line with every argument in declared order as name=value, separated by spaces. A
	 * null argument prints as "null" through string concatenation, and nothing is escaped, so a
	 * value that holds a space or "=" reads ambiguously. For example, amount 600 and level 10
	 * appear as "amount=600 ... level=10".
	 */
	public static void showLogOfPay(String uid, String orderId, int amount,
			String productId, String productDesc, String productName,
			String yuanbao, String vip, int level, String partyName,
			String roleId, String roleName, String serverId,
			String serverName, String content, String balance) {
		showLog("19you - pay() uid=" + uid + " orderId=" + orderId
				+ " amount=" + amount + " productId=" + productId
				+ " productDesc=" + productDesc + " productName="
				+ productName + " yuanbao=" + yuanbao + " vip=" + vip
				+ " level=" + level + " partyName=" + partyName
				+ " roleId=" + roleId + " roleName=" + roleName
				+ " serverId=" + serverId + " serverName=" + serverName
				+ " content=" + content + " balance=" + balance);
	}

	/**
	 * Same shape as showLogOfPay. The long times print as plain numbers, so roleCTime 1 shows as
	 * "roleCTime=1".
	 */
	public static void showLogOfSubmitData(String uid, String serviceid,
			String serviceName, String roleId, String roleName,
			String level, String partyName, String gameName,
			String roleType, String vip, String gamemoney, int action,
			long roleCTime, long rolechangeTime) {
		showLog("19you - submitData() uid=" + uid + " serviceid=" + serviceid
				+ " serviceName=" + serviceName + " roleId=" + roleId
				+ " roleName=" + roleName + " level=" + level
				+ " partyName=" + partyName + " gameName=" + gameName
				+ " roleType=" + roleType + " vip=" + vip + " gamemoney="
				+ gamemoney + " action=" + action + " roleCTime="
				+ roleCTime + " rolechangeTime=" + rolechangeTime);
	}

	/** The manifest meta-data value under key, as text, or null. */
	public static String getMetaData(Context context, String key) {
		// Only a lookup with GET_META_DATA fills ApplicationInfo.metaData. Without that flag the
		// bundle is always null.
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// An app with no meta-data tags has a null bundle, and a missing key gives null. Both
			// cases end as null.
			Object value = metaData == null ? null : metaData.get(key);
			// Bundle values keep their manifest type, so toString is what turns an integer value 5
			// into "5".
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			// Treated like a missing key, so callers need only the null check.
			return null;
		}
	}

	/** True when the app ships a splash picture. */
	public static boolean isObdeLixGameSplash(Context context) {
		// getIdentifier answers 0 when no drawable of that name exists, so 0 is the "no splash"
		// mark.
		return getSplashId(context) != 0;
	}

	/**
	 * Looks the drawable up by name in this app's own package at run time. The picture can
	 * therefore be present or absent per build without any code that refers to it through R.
	 */
	static int getSplashId(Context context) {
		return context.getResources().getIdentifier(SPLASH, "drawable",
				context.getPackageName());
	}
}
