/*
 * Drives the Manager SDK from one screen. onCreate initialises Manager and shows only the login
 * button. A login success callback stores the returned User and reveals the pay, server-report,
 * exit and second-login controls. The pay and report handlers read that stored user, so they rely
 * on a login having succeeded first, and hiding their controls until then keeps that order.
 * onPause and onResume hide and show FxService's shared float layout when it exists.
 */
package com.telmerel.sdk.ceshi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telmerel.sdk.Manager;
import com.telmerel.sdk.bean.User;
import com.telmerel.sdk.listener.ExitGame;
import com.telmerel.sdk.listener.LoginListener;
import com.telmerel.sdk.listener.PayListener;
import com.telmerel.sdk.service.FxService;
import com.zxl.hq51.R;

public class MainActivity extends Activity {

	private Button btn1;
	private Button btn2;
	private Button btn3;
	private Button btn4;
	private Button btn5;
	private Button btn6;
	private LinearLayout ll_4;
	private EditText et_4;

	/**
	 * Set only inside a login success callback and null until then. The pay and report click
	 * handlers dereference it directly.
	 */
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title);
		// Runs before any click listener is attached, so it precedes every Manager call made from
		// this screen.
		Manager.init(this);

		btn1 = findViewById(R.id.btn1);
		btn2 = findViewById(R.id.btn2);
		btn3 = findViewById(R.id.btn3);
		btn4 = findViewById(R.id.btn4);
		btn5 = findViewById(R.id.btn5);
		btn6 = findViewById(R.id.btn6);
		ll_4 = findViewById(R.id.ll_4);
		et_4 = findViewById(R.id.et_4);

		// Starting state: only btn1 is visible. btn4 is never toggled itself; only ll_4 is shown
		// or hidden.
		btn1.setVisibility(View.VISIBLE);
		btn2.setVisibility(View.GONE);
		btn3.setVisibility(View.GONE);
		ll_4.setVisibility(View.GONE);
		btn5.setVisibility(View.GONE);
		btn6.setVisibility(View.GONE);

		/**
		 * 登录系统，调用此方法登录，回调函数中证明登录成功，拿到用户信息。
		 */
		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Manager.login(MainActivity.this, new LoginListener() {

					@Override
					public void onLoginSucess(User user) {
						Toast.makeText(MainActivity.this, "登录成功",
								Toast.LENGTH_SHORT).show();
						// The user is stored before the controls are revealed, so any later pay or
						// report click finds it set.
						MainActivity.this.user = user;
						btn1.setVisibility(View.GONE);
						btn2.setVisibility(View.VISIBLE);
						btn3.setVisibility(View.VISIBLE);
						ll_4.setVisibility(View.VISIBLE);
						btn5.setVisibility(View.VISIBLE);
						btn6.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoginFailed() {
						Toast.makeText(MainActivity.this, "登录失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onLoginCancelled() {
						Toast.makeText(MainActivity.this, "登录取消",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
		// Repeats btn1's login flow with identical callbacks. Another success replaces the stored
		// user with the newly returned one.
		btn6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Manager.login(MainActivity.this, new LoginListener() {

					@Override
					public void onLoginSucess(User user) {
						Toast.makeText(MainActivity.this, "登录成功",
								Toast.LENGTH_SHORT).show();
						MainActivity.this.user = user;
						btn1.setVisibility(View.GONE);
						btn2.setVisibility(View.VISIBLE);
						btn3.setVisibility(View.VISIBLE);
						ll_4.setVisibility(View.VISIBLE);
						btn5.setVisibility(View.VISIBLE);
						btn6.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoginFailed() {
						Toast.makeText(MainActivity.this, "登录失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onLoginCancelled() {
						Toast.makeText(MainActivity.this, "登录取消",
								Toast.LENGTH_SHORT).show();
					}
				});

			}
		});

		/**
		 * 发起支付，结果通过 PayListener 回调
		 */
		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Apart from the three user fields, every argument is a fixed literal. Compared
				// with btn3's call, this one passes a longer order-like string and 1 instead of 0
				// in the first int slot, while the second int stays 10.
				Manager.pay(MainActivity.this, "10", user.getId(),
						user.getLoginname(), user.getSystemname(), "示例平台",
						"dsddssasass25523333333333333333", "10002", "示例商户", 1,
						10, new PayListener() {

							@Override
							public void onPaySuccess() {
								Toast.makeText(MainActivity.this, "支付成功",
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onPayCancel() {
								Toast.makeText(MainActivity.this, "失败",
										Toast.LENGTH_SHORT).show();

							}
						});

			}
		});
		/**
		 * 同上
		 */
		btn3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Manager.pay(MainActivity.this, "10", user.getId(),
						user.getLoginname(), user.getSystemname(), "示例平台",
						"dsddssasass", "10002", "示例商户", 0, 10,
						new PayListener() {

							@Override
							public void onPaySuccess() {
								Toast.makeText(MainActivity.this, "支付成功",
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onPayCancel() {
								Toast.makeText(MainActivity.this, "支付失败",
										Toast.LENGTH_SHORT).show();
							}
						});
			}
		});
		/**
		 * 上报服务器
		 */
		btn4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// TextUtils.isEmpty only rejects null or zero-length text, so a whitespace-only
				// entry is still sent as the server id.
				String sid = et_4.getText().toString();
				if (TextUtils.isEmpty(sid)) {
					Toast.makeText(MainActivity.this, "请输入服务器标示",
							Toast.LENGTH_SHORT).show();
				} else {
					// 参数：区服标示、系统用户名称
					Manager.reportService(MainActivity.this, sid,
							user.getSystemname());
				}
			}
		});

		/**
		 * 退出游戏
		 */
		btn5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Manager.exitGame(MainActivity.this, new ExitGame() {

					@Override
					public void exitGame() {
						// 此处做游戏保存数据存储，或者其他操作。
					}
				});
			}
		});
	}

	@Override
	protected void onPause() {
		// mFloatLayout is a static view owned by FxService and may not exist yet, hence the null
		// check. It is hidden before super.onPause here, and onResume shows it again after
		// super.onResume.
		if (FxService.mFloatLayout != null) {
			FxService.mFloatLayout.setVisibility(View.INVISIBLE);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (FxService.mFloatLayout != null) {
			FxService.mFloatLayout.setVisibility(View.VISIBLE);
		}
	}
}
