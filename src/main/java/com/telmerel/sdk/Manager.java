/*
 * Static entry points for the platform. init hands off to Util, and login asks for an account and
 * password in a dialog and POSTs them through NetAsyncTask. pay opens the payment page in
 * WebViewActivity, reportService sends a server choice, and exitGame asks for confirmation before
 * closing. A successful login starts FxService and a confirmed exit stops it, so the floating
 * label lives between those two points. Every method shows UI or starts activities, so all must be
 * called on the main thread.
 */
package com.telmerel.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.yjy.game.ObdeLixGame;
import com.obdelix.game.lib.callback.ObdeLixGameCallback;
import com.obdelix.game.lib.net.NetAsyncTask;
import com.obdelix.game.lib.net.UrlManager;
import com.obdelix.game.lib.util.Util;
import com.telmerel.sdk.bean.User;
import com.telmerel.sdk.listener.ExitGame;
import com.telmerel.sdk.listener.LoginListener;
import com.telmerel.sdk.listener.PayListener;
import com.telmerel.sdk.service.FxService;
import com.telmerel.sdk.utils.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The platform SDK's entry points: init, login, pay, server report and exit.
 */
public class Manager {

	// 初始化，上报设备信息
	public static void init(Activity activity) {
		Util.init(activity);
	}

	// 登录：输入账号密码，平台验证后回调用户信息
	public static void login(final Activity activity,
			final LoginListener listener) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText account = new EditText(activity);
		account.setHint("账号");
		final EditText password = new EditText(activity);
		password.setHint("密码");
		// The password variation on top of the text class masks the typed characters.
		password.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		layout.addView(account);
		layout.addView(password);
		// The dialog cannot be cancelled, so Back and outside taps do not dismiss it. The two
		// buttons are the only ways out, and each path tells the listener exactly once.
		new AlertDialog.Builder(activity).setTitle("登录").setView(layout)
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						List<NameValuePair> pairs = new ArrayList<NameValuePair>();
						// The fields are read when the button is pressed, not when the dialog is
						// built, and empty fields are sent as empty strings.
						pairs.add(new BasicNameValuePair("account", account.getText().toString()));
						pairs.add(new BasicNameValuePair("password", password.getText().toString()));
						new NetAsyncTask(activity, UrlManager.LOGIN_URL, pairs,
								new ObdeLixGameCallback() {

									@Override
									public void onObdeLixGameSucess(String msg) {
										User user;
										try {
											// Expects a JSON object with id, loginname and
											// systemname, and getString also accepts numbers. A
											// body that is not JSON, or one missing a key, ends as
											// onLoginFailed: for example, {"id":"7"} alone fails.
											JSONObject json = new JSONObject(msg);
											user = new User(json.getString("id"),
													json.getString("loginname"),
													json.getString("systemname"));
										} catch (JSONException e) {
											listener.onLoginFailed();
											return;
										}
										// The service starts only after the body parses, so a
										// failed login never shows the float.
										activity.startService(new Intent(activity, FxService.class));
										listener.onLoginSucess(user);
									}

									@Override
									public void onObdeLixGameFailure() {
										listener.onLoginFailed();
									}

									@Override
									public void onObdeLixGameCancel() {
										listener.onLoginCancelled();
									}
								}).execute();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling sends nothing to the platform.
						listener.onLoginCancelled();
					}
				}).show();
	}

	// 支付：打开平台的支付页面，结果通过 PayListener 回调
	public static void pay(Activity activity, String money, String userId,
			String loginName, String systemName, String platformName,
			String orderId, String productId, String merchantName,
			int payType, int gameCoin, PayListener listener) {
		// Uri.Builder percent-encodes each value, so a name such as "A & B" arrives intact.
		// Parameters appear in the order they are appended.
		String url = Uri.parse(UrlManager.PAY_PAGE_URL).buildUpon()
				.appendQueryParameter("money", money)
				.appendQueryParameter("uid", userId)
				.appendQueryParameter("loginname", loginName)
				.appendQueryParameter("systemname", systemName)
				.appendQueryParameter("platform", platformName)
				.appendQueryParameter("orderid", orderId)
				.appendQueryParameter("productid", productId)
				.appendQueryParameter("merchant", merchantName)
				.appendQueryParameter("paytype", payType + "")
				.appendQueryParameter("gamecoin", gameCoin + "").build()
				.toString();
		// An Intent cannot carry the listener, so it goes in a static slot before the page starts.
		// A second pay before the first page ends replaces it.
		WebViewActivity.setPayListener(listener);
		Intent intent = new Intent(activity, WebViewActivity.class);
		// url and name are the two extras WebViewActivity reads, for the page address and its
		// title.
		intent.putExtra("url", url);
		intent.putExtra("name", "充值支付");
		activity.startActivity(intent);
	}

	// 上报选择的区服
	public static void reportService(Activity activity, String serverId,
			String systemName) {
		// The "NULL" arguments are the literal four-letter text, not Java null, and 0L fills both
		// long arguments.
		Util.repUserInfo(activity, systemName, serverId, "NULL", "NULL",
				"NULL", "NULL", "NULL", 0L, 0L, ObdeLixGame.SELECTSERVER);
	}

	// 退出：确认后停止悬浮窗，回调游戏并关闭界面
	public static void exitGame(final Activity activity, final ExitGame exitGame) {
		// A null listener on the cancel button just closes the dialog.
		new AlertDialog.Builder(activity).setMessage("确定退出游戏？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The order matters. The float is removed first, the game is told while
						// the activity is still alive, and finish comes last.
						activity.stopService(new Intent(activity, FxService.class));
						exitGame.exitGame();
						activity.finish();
					}
				}).setNegativeButton("取消", null).show();
	}
}
