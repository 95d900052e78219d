/*
 * Connects a game to the UC game SDK and to a backend reached through Util, all through static
 * methods. The two onCreate overloads record the screen orientation, store an optional logout
 * listener, register the UC logout notice and run ucSdkInit; ucSdkInit is reached only from
 * onCreate or from that notice. login runs UC login and hands the resulting sid to
 * Util.checkLogin, while pay asks Util.getPayInfo whether to use a web page or UC payment. The
 * reporting methods all go through submitData. The UC calls cast the Context to Activity, so
 * callers must pass an Activity.
 */
package com.app.yjy.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.exception.UCMissActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;
import cn.uc.gamesdk.open.UCOrientation;

import com.obdelix.game.lib.callback.ObdeLixGameCallback;
import com.obdelix.game.lib.callback.ObdeLixGameExitCallback;
import com.obdelix.game.lib.callback.ObdeLixGameLogoutListener;
import com.obdelix.game.lib.util.TelephoneUtils;
import com.obdelix.game.lib.util.Util;
import com.telmerel.sdk.listener.PayListener;
import com.telmerel.sdk.utils.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ObdeLixGame {

	/**
	 * Starts true and is set to false only by onCreate when the activity requested exact portrait,
	 * and nothing in this class sets it back to true. ucSdkInit reads it to choose the UC login
	 * orientation.
	 */
	public static boolean isLandscape = true;

	/**
	 * Set only by the two-argument onCreate and read in the UC logout notice, which checks it for
	 * null because the one-argument onCreate leaves it unset.
	 */
	private static ObdeLixGameLogoutListener logoutListener;

	// SDK初始化
	@Deprecated
	public static void init(Context context) {
		LogUtil.showLog("19you - init()");
		// Only Util is set up here; UC initialisation happens in onCreate.
		Util.init(context);
	}

	// 闪屏
	public static void splash(Context context, boolean isLandscape) {
		LogUtil.showLog("19you - splash()");
		// The parameter shadows the static isLandscape, so the splash orientation goes only into
		// the "across" extra and the field is left unchanged.
		if (LogUtil.isObdeLixGameSplash(context)) {
			Intent intent = new Intent(context, SplashActivity.class);
			intent.putExtra("across", isLandscape);
			context.startActivity(intent);
		}
	}

	// UC登陆
	public static void login(final Context context,
			final ObdeLixGameCallback callback) {
		LogUtil.showLog("19you - login()");
		final String uid = "";
		final String sessionId = "";
		try {
			// If the listener is rejected as null, the exception is thrown at once and reported to
			// the caller as failure, with no login screen.
			UCGameSdk.defaultSdk().login(new UCCallbackListener<String>() {
				// Belongs to this listener instance and stays null until a callback with code 0,
				// so it records whether this login has already succeeded once.
				String sid;

				@Override
				public void callback(int code, String msg) {
					if (code == 0) {
						sid = UCGameSdk.defaultSdk().getSid();
						// Login success and failure reach the caller only through checkLogin's
						// callback. The float button is created and shown straight after this
						// call, without waiting for checkLogin's result.
						Util.checkLogin(context, uid, sessionId, sid,
								new ObdeLixGameCallback() {

									@Override
									public void onObdeLixGameSucess(
											String msg) {
										// The caller gets the platform's user id returned by
										// checkLogin.
										callback.onObdeLixGameSucess(msg);
									}

									@Override
									public void onObdeLixGameFailure() {
										callback.onObdeLixGameFailure();
									}

									@Override
									public void onObdeLixGameCancel() {
										callback.onObdeLixGameCancel();
									}

								});
						// 显示浮动按钮
						ucSdkCreateFloatButton(context);
						ucSdkShowFloatButton(context);
					} else {
						// A non-zero code is reported as cancel only if this listener has not yet
						// seen a success; after one success, later non-zero codes report nothing.
						if (sid == null)
							callback.onObdeLixGameCancel();
					}
				}
			});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
			callback.onObdeLixGameFailure();
		}
	}

	// UC切换账户
	public static void changeAccount(Context context,
			ObdeLixGameCallback callback) {
		LogUtil.showLog("19you - changeAccount()");
		// Logs out of UC first, then starts a new login with the same callback, so the caller
		// hears only the new login's outcome.
		UCGameSdk.defaultSdk().logout();
		login(context, callback);
	}

	// UC支付
	public static void pay(final Context context, final String uid,
			final String orderId, final int amount, String productId,
			String productDesc, final String productName, String yuanbao,
			String vip, final int level, String partyName,
			final String roleId, final String roleName,
			final String serverId, String serverName, final String content,
			String balance, String gameName,
			final ObdeLixGameCallback callback) {
		// Only getPayInfo's success JSON decides the route; its failure is passed on, and its
		// cancel is ignored.
		LogUtil.showLogOfPay(uid, orderId, amount, productId, productDesc,
				productName, yuanbao, vip, level, partyName, roleId,
				roleName, serverId, serverName, content, balance);
		Util.getPayInfo(context, uid, orderId, amount, productId,
				productDesc, productName, yuanbao, vip, level, partyName,
				roleId, roleName, serverId, serverName, content, balance,
				new ObdeLixGameCallback() {

					@Override
					public void onObdeLixGameSucess(String msg) {
						try {
							JSONObject json = new JSONObject(msg);
							// optInt gives 0 for a missing key, so a reply without "result", or
							// with any value other than 1, ends in failure.
							int result = json.optInt("result");
							if (1 == result) {
								// Only swop 1 opens the web page; any other value, including a
								// missing key, goes to UC payment.
								int swop = json.optInt("swop");
								if (swop == 1) {
									String url = json.optString("url");
									Intent intent = new Intent(context,
											WebViewActivity.class);
									// The query string is built by plain appending. Only gamename,
									// charname and productName go through Uri.encode; the other
									// values are appended as they are.
									url += "?";
									url += "uid=" + uid + "&";
									url += "deviceid="
											+ TelephoneUtils
													.getDeviceId(context) + "&";
									url += "gameid="
											+ Util.getGameId(context) + "&";
									url += "channel="
											+ Util.getChannel(context) + "&";
									url += "amount=" + amount + "&";
									url += "gamename="
											+ Uri.encode(Util
													.getAppName(context)) + "&";
									url += "charid=" + roleId + "&";
									url += "charname=" + Uri.encode(roleName) + "&";
									url += "serverid=" + serverId + "&";
									url += "productName=" + Uri.encode(productName) + "&";
									// Integer division, for example amount 600 gives gamecoin=60
									// and amount 605 also gives 60.
									url += "gamecoin=" + (amount / 10) + "&";
									url += "cporderid=" + orderId + "&";
									url += "ip=" + TelephoneUtils.getPhoneIp();
									intent.putExtra("url", url);
									LogUtil.showLog(url);
									intent.putExtra("name", "充值支付");
									// The listener is set before the activity starts, so the
									// page's result maps to success, or to a toast plus failure on
									// cancel.
									WebViewActivity
											.setPayListener(new PayListener() {

												@Override
												public void onPaySuccess() {
													callback.onObdeLixGameSucess("支付成功");
												}

												@Override
												public void onPayCancel() {
													Util.toast(context, "支付失败");
													callback.onObdeLixGameFailure();

												}

											});
									context.startActivity(intent);
								} else {
									// The reply's orderId is only logged; the UC payment carries
									// the caller's orderId as its transaction number and the
									// reply's callBack as its notify URL.
									String callbackUrl = json
											.optString("callBack");
									String orderId_19 = json
											.optString("orderId");
									PaymentInfo pInfo = new PaymentInfo();
									LogUtil.showLog("callbackUrl = "
											+ callbackUrl + " orderId_19 = "
											+ orderId_19);
									pInfo.setCustomInfo(content);
									// Server id 0 here matches the setServerId(0) used in
									// ucSdkInit.
									pInfo.setServerId(0);
									pInfo.setRoleId(roleId);
									pInfo.setRoleName(roleName);
									pInfo.setGrade(level + "");
									pInfo.setNotifyUrl(callbackUrl);
									pInfo.setTransactionNumCP(orderId);
									// Float division keeps the fraction, for example amount 600
									// gives 6.0 and amount 650 gives 6.5.
									pInfo.setAmount(amount / 100f);
									try {
										UCGameSdk
												.defaultSdk()
												.pay(pInfo,
														new UCCallbackListener<OrderInfo>() {

															@Override
															public void callback(
																	int statusCode,
																	OrderInfo orderInfo) {
																// Status -10 is failure, 0 a paid order; any other
																// status, such as closing the payment, is cancel.
																if (statusCode == -10) {
																	callback.onObdeLixGameFailure();
																} else if (statusCode == 0) {
																	callback.onObdeLixGameSucess("支付成功");
																} else {
																	callback.onObdeLixGameCancel();
																}
															}
														});
									} catch (UCCallbackListenerNullException e) {
										// A rejected listener means the UC payment never opens, so
										// the caller gets failure.
										callback.onObdeLixGameFailure();
									}
								}
							} else {
								// Any result other than 1 ends here.
								callback.onObdeLixGameFailure();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							callback.onObdeLixGameFailure();
						}
					}

					@Override
					public void onObdeLixGameFailure() {
						callback.onObdeLixGameFailure();
					}

					// A cancel from getPayInfo is not passed on, so the caller's callback gets no
					// call in that case.
					@Override
					public void onObdeLixGameCancel() {
					}
				});
	}

	// UCSDK退出界面
	public static void exitGame(final Context context,
			final ObdeLixGameExitCallback callback) {
		LogUtil.showLog("19you - exitGame()");
		// Only code -702 has any effect; every other exit code is ignored and the caller is not
		// told.
		try {
			UCGameSdk.defaultSdk().exitSDK((Activity) context,
					new UCCallbackListener<String>() {

						@Override
						public void callback(int code, String arg1) {
							if (-702 == code) {
								// The activity is finished only when LogUtil.getMetaData returns
								// non-null for "isFinish", but callback.exitGame runs for every
								// -702 either way.
								if (LogUtil.getMetaData(context, "isFinish") != null) {
									LogUtil.showLog("19you - Finish()"
											+ LogUtil.getMetaData(context,
													"isFinish"));
									((Activity) context).finish();
								}
								callback.exitGame();
							}
						}
					});
		} catch (UCCallbackListenerNullException e) {
			// Both exceptions are only printed, so the exit callback is never called on these
			// paths.
			e.printStackTrace();
		} catch (UCMissActivityException e) {
			e.printStackTrace();
		}
	}

	// 用户数据上传
	@Deprecated
	public static void reportUserInfo(Context context, String uid,
			String serviceid, String serviceName, String roleId,
			String roleName, String grade, String partyName, long roleCTime,
			long rolechangeTime) {
		LogUtil.showLog("19you - reportUserInfo()");
		// Sends to Util.repUserInfo without an action code and then always submits to UC as
		// "loginGameRole", whatever stage the game is in. Any exception while building or
		// submitting is swallowed.
		Util.repUserInfo(context, uid, serviceid, serviceName, roleId,
				roleName, grade, partyName, roleCTime, rolechangeTime);
		try {
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", roleId);
			jsonExData.put("roleName", roleName);
			jsonExData.put("roleLevel", grade);
			jsonExData.put("zoneId", serviceid);
			jsonExData.put("zoneName", serviceName);
			jsonExData.put("roleCTime", roleCTime);
			jsonExData.put("roleLevelMTime", rolechangeTime);
			UCGameSdk.defaultSdk().submitExtendData("loginGameRole", jsonExData);
			LogUtil.showLog(jsonExData.toString());
		} catch (Exception e) {
		}
	}

	/**
	 * Action codes the callers pass in. submitData sends every code to Util.repUserInfo but
	 * submits to UC only for CREATEROLE, ENTERGAME and LEVELCHANGE.
	 */
	public static final int SELECTSERVER = 1;
	public static final int CREATEROLE = 2;
	public static final int ENTERGAME = 3;
	public static final int LEVELCHANGE = 4;
	public static final int EXITGAME = 5;

	// 选择服务器上传
	public static void selectServer(Context context, String uid,
			String serviceid, String serviceName, String gameName,
			int action) {
		LogUtil.showLog("19you - selectServer()");
		// Role fields are filled with the literal string "NULL" and both times with 0. The action
		// is whatever the caller passes, so SELECTSERVER is not enforced.
		submitData(context, uid, serviceid, serviceName, "NULL", "NULL",
				"NULL", "NULL", "NULL", "NULL", "NULL", "NULL", action,
				0L, 0L);
	}

	// 数据上传-创建角色
	public static void createRole(Context context, String uid,
			String serviceid, String serviceName, String roleId,
			String roleName, String level, String partyName, String gameName,
			String roleType, String vip, String gamemoney, int action,
			long roleCTime, long rolechangeTime) {
		// createRole, enterGame, levelChange and the long exitGame overload differ only in their
		// log line. The action argument, not the method called, decides whether UC receives the
		// data.
		LogUtil.showLog("19you - createRole()");
		submitData(context, uid, serviceid, serviceName, roleId, roleName,
				level, partyName, gameName, roleType, vip, gamemoney,
				action, roleCTime, rolechangeTime);
	}

	// 数据上传-进入游戏
	public static void enterGame(Context context, String uid,
			String serviceid, String serviceName, String roleId,
			String roleName, String level, String partyName, String gameName,
			String roleType, String vip, String gamemoney, int action,
			long roleCTime, long rolechangeTime) {
		LogUtil.showLog("19you - enterGame()");
		submitData(context, uid, serviceid, serviceName, roleId, roleName,
				level, partyName, gameName, roleType, vip, gamemoney,
				action, roleCTime, rolechangeTime);
	}

	// 数据上传-角色升级
	public static void levelChange(Context context, String uid,
			String serviceid, String serviceName, String roleId,
			String roleName, String level, String partyName, String gameName,
			String roleType, String vip, String gamemoney, int action,
			long roleCTime, long rolechangeTime) {
		LogUtil.showLog("19you - levelChange()");
		submitData(context, uid, serviceid, serviceName, roleId, roleName,
				level, partyName, gameName, roleType, vip, gamemoney,
				action, roleCTime, rolechangeTime);
	}

	// 数据上传-退出游戏
	public static void exitGame(Context context, String uid,
			String serviceid, String serviceName, String roleId,
			String roleName, String level, String partyName, String gameName,
			String roleType, String vip, String gamemoney, int action,
			long roleCTime, long rolechangeTime) {
		// This overload only reports data; it does not open the UC exit screen of the two-argument
		// exitGame.
		LogUtil.showLog("19you - exitGame()");
		submitData(context, uid, serviceid, serviceName, roleId, roleName,
				level, partyName, gameName, roleType, vip, gamemoney,
				action, roleCTime, rolechangeTime);
	}

	private static void submitData(Context context, String uid,
			String serviceid, String serviceName, String roleId,
			String roleName, String level, String partyName, String gameName,
			String roleType, String vip, String gamemoney, int action,
			long roleCTime, long rolechangeTime) {
		LogUtil.showLogOfSubmitData(uid, serviceid, serviceName, roleId,
				roleName, level, partyName, gameName, roleType, vip,
				gamemoney, action, roleCTime, rolechangeTime);

		// 行为日志系统上报
		Util.repUserInfo(context, uid, serviceid, serviceName, roleId,
				roleName, level, partyName, roleCTime, rolechangeTime, action);

		// UCSDK上报
		try {
			// For example action 5 or 1 skips this block, so only the behaviour log gets it. Any
			// JSON or SDK exception here is swallowed and reported to no one.
			if (action == CREATEROLE || action == ENTERGAME
					|| action == LEVELCHANGE) {
				JSONObject jsonExData = new JSONObject();
				jsonExData.put("roleId", roleId);
				jsonExData.put("roleName", roleName);
				jsonExData.put("roleLevel", level);
				jsonExData.put("zoneId", serviceid);
				jsonExData.put("zoneName", serviceName);
				jsonExData.put("roleCTime", roleCTime);
				jsonExData.put("roleLevelMTime", rolechangeTime);
				UCGameSdk.defaultSdk().submitExtendData("loginGameRole",
						jsonExData);
				LogUtil.showLog("UCsubmit "
						+ (action == CREATEROLE ? "创建角色"
								: action == ENTERGAME ? "进入游戏"
										: action == LEVELCHANGE ? "角色升级"
												: "错误上传") + " -> "
						+ jsonExData.toString());
			}
		} catch (Exception e) {
		}
	}

	// 生命周期onCreate
	public static void onCreate(final Context context) {
		LogUtil.showLog("19you - onCreate()");
		// Only SCREEN_ORIENTATION_PORTRAIT switches to portrait; other portrait-like or
		// unspecified orientations leave the UC screens in landscape.
		if (((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			isLandscape = false;
		try {
			// The listener is registered before ucSdkInit inside the same try, so if registration
			// throws, the SDK is not initialised either and nothing is reported.
			UCGameSdk.defaultSdk().setLogoutNotifyListener(
					new UCCallbackListener<String>() {

						@Override
						public void callback(int statuscode, String data) {
							// Status -10 runs UC initialisation again; status 0 removes the float
							// button and tells the game's logout listener.
							if (statuscode == -10) {
								ucSdkInit(context);
							}
							if (statuscode == 0) {
								// The float button is removed before the game's listener hears of
								// the logout, so a new login creates it again.
								UCGameSdk.defaultSdk().destoryFloatButton(
										(Activity) context);
								if (logoutListener != null)
									logoutListener.onLogoutSuccess();
							}
						}
					});
			ucSdkInit(context);
		} catch (UCCallbackListenerNullException e) {
		}
	}

	public static void onCreate(Context context,
			ObdeLixGameLogoutListener listener) {
		LogUtil.showLog("19you - onCreate new()");
		// Stored before onCreate runs, so the listener is in place when the first logout notice
		// can arrive.
		logoutListener = listener;
		onCreate(context);
	}

	// 生命周期onStart
	public static void onStart(Context context) {
		// This and the other lifecycle hooks below only write a log line; they make no UC or Util
		// calls.
		LogUtil.showLog("19you - onStart()");
	}

	// 生命周期onResume
	public static void onResume(Context context) {
		LogUtil.showLog("19you - onResume()");
	}

	// 生命周期onPause
	public static void onPause(Context context) {
		LogUtil.showLog("19you - onPause()");
	}

	// 生命周期onStop
	public static void onStop(Context context) {
		LogUtil.showLog("19you - onStop()");
	}

	// 生命周期onRestart
	public static void onRestart(Context context) {
		LogUtil.showLog("19you - onRestart()");
	}

	// 生命周期onDestroy
	public static void onDestroy(Context context) {
		LogUtil.showLog("19you - onDestroy()");
	}

	// 生命周期onNewIntent
	public static void onNewIntent(Intent newIntent, Context context) {
		LogUtil.showLog("19you - onNewIntent()");
	}

	// 生命周期onBackPressed
	public static void onBackPressed(Context context) {
		LogUtil.showLog("19you - onBackPressed()");
	}

	// 生命周期onActivityResult
	public static void onActivityResult(Context context, int requestCode,
			int resultCode, Intent data) {
		LogUtil.showLog("19you - onActivityResult()");
	}

	// 显示浮动按钮
	protected static void ucSdkShowFloatButton(Context context) {
		// The button is shown at the fixed values 100.0 and 50.0, and login calls create before
		// show.
		UCGameSdk.defaultSdk().showFloatButton((Activity) context, 100.0, 50.0);
	}

	// 创建浮动按钮
	protected static void ucSdkCreateFloatButton(Context context) {
		UCGameSdk.defaultSdk().createFloatButton((Activity) context);
	}

	/**
	 * UCSDK 初始化
	 */
	protected static void ucSdkInit(Context context) {
		try {
			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(0);
			// A non-numeric app id throws NumberFormatException, which neither catch clause
			// handles, so it propagates to the caller of onCreate or out of the logout notice.
			gpi.setGameId(Integer.parseInt(Util.getAppId(context)));
			gpi.setServerId(0);
			gpi.setEnablePayHistory(true);
			gpi.setEnableUserChange(false);
			if (isLandscape) {
				LogUtil.showLog("登录界面LANDSCAPE");
				gpi.setOrientation(UCOrientation.LANDSCAPE);
			} else {
				LogUtil.showLog("登录界面PORTRAIT");
				gpi.setOrientation(UCOrientation.PORTRAIT);
			}
			// The result callback only logs success or failure; the game is not told whether
			// initialisation worked.
			UCGameSdk.defaultSdk().initSdk((Activity) context,
					UCLogLevel.DEBUG, false, gpi,
					new UCCallbackListener<String>() {

						@Override
						public void callback(int code, String msg) {
							switch (code) {
							case 0:
								LogUtil.showLog("初始化成功");
								break;
							default:
								LogUtil.showLog("初始化失败");
								break;
							}
						}
					});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (UCMissActivityException e) {
			e.printStackTrace();
		}
	}

}
