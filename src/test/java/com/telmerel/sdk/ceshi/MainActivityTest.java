/*
 * Robolectric tests of the demo MainActivity, covering its buttons, its login dialog, the payment
 * page, the server report and exit, and the FxService floating view. setUp starts the local
 * platform server and notes how many init requests it already holds, since those records outlive
 * each test, and then builds the activity. logIn clicks a login button, fills the dialog's account
 * and password fields, confirms and settles. Tests then check views, toasts, started or stopped
 * services and the requests the server recorded.
 */
package com.telmerel.sdk.ceshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obdelix.game.platform.Harness;
import com.obdelix.game.platform.PlatformServer;
import com.telmerel.sdk.service.FxService;
import com.zxl.hq51.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private int inits;

	@Before
	public void setUp() throws Exception {
		Harness.start();
		inits = PlatformServer.received("init").size();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private void logIn(int button, String account, String password) throws Exception {
		view(button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's view is taken to be a LinearLayout whose first child is the account field
		// and whose second is the password field; another layout makes these casts fail.
		LinearLayout form = (LinearLayout) shadowOf(dialog).getView();
		((EditText) form.getChildAt(0)).setText(account);
		((EditText) form.getChildAt(1)).setText(password);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Harness.settle();
	}

	@Test
	public void startShowsOnlyLogInAndReportsTheDevice() throws Exception {
		// The init request runs in the background, so it is only counted after settle.
		Harness.settle();
		assertEquals(View.VISIBLE, view(R.id.btn1).getVisibility());
		for (int id : new int[] {R.id.btn2, R.id.btn3, R.id.ll_4, R.id.btn5, R.id.btn6}) {
			assertEquals(View.GONE, view(id).getVisibility());
		}
		// Starting the activity must send exactly one init.
		assertEquals(inits + 1, PlatformServer.received("init").size());
	}

	@Test
	public void logInShowsTheGameButtonsAndStartsTheFloat() throws Exception {
		logIn(R.id.btn1, "tester", "secret");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, view(R.id.btn1).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.btn4).getVisibility());
		// A successful login must start FxService, the floating view.
		assertEquals(FxService.class.getName(),
				shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
		// The server answers 403 when the password is empty, so this login must show the failure
		// toast.
		logIn(R.id.btn6, "tester", "");
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payButtonsOpenThePageAndShowItsResult() throws Exception {
		logIn(R.id.btn1, "payer", "secret");
		view(R.id.btn2).performClick();
		// No settle is used, so the page must open straight from the click.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		Uri url = Uri.parse(intent.getStringExtra("url"));
		// loginname is the account that logged in, and the order id is a fixed value.
		assertEquals("payer", url.getQueryParameter("loginname"));
		assertEquals("dsddssasass25523333333333333333", url.getQueryParameter("orderid"));
		assertEquals("1", url.getQueryParameter("paytype"));
		// A paid result must show the payment success toast; below, btn3 opens the page with
		// paytype 0 and an unpaid result must show the failure toast.
		Harness.pay(intent, true);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		view(R.id.btn3).performClick();
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("0", Uri.parse(intent.getStringExtra("url")).getQueryParameter("paytype"));
		Harness.pay(intent, false);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reportServerNeedsAnIdThenReportsIt() throws Exception {
		logIn(R.id.btn1, "player", "secret");
		int reports = PlatformServer.received("repinfo").size();
		view(R.id.btn4).performClick();
		Harness.settle();
		// With et_4 empty, the button must only prompt for a server id and send no report.
		assertEquals("请输入服务器标示", ShadowToast.getTextOfLatestToast());
		assertEquals(reports, PlatformServer.received("repinfo").size());
		((EditText) view(R.id.et_4)).setText("s9");
		view(R.id.btn4).performClick();
		Harness.settle();
		assertEquals("s9", Harness.last("repinfo").get("serviceid"));
		assertEquals("1", Harness.last("repinfo").get("action"));
		// The uid is the systemname that the server's login returned, "sys_" + account: for
		// "player" that is sys_player.
		assertEquals("sys_player", Harness.last("repinfo").get("uid"));
	}

	@Test
	public void exitConfirmedStopsTheFloatAndFinishes() throws Exception {
		logIn(R.id.btn1, "player", "secret");
		view(R.id.btn5).performClick();
		// Confirms the exit dialog that btn5 opened.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Harness.settle();
		assertEquals(FxService.class.getName(),
				shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());
		// Exiting must stop FxService and finish the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseAndResumeHideAndShowTheFloat() {
		// The service is created directly so that its static mFloatLayout exists before the
		// activity is paused.
		ServiceController<FxService> service = Robolectric.buildService(FxService.class).create();
		controller.pause();
		// Pausing must hide the float with INVISIBLE, not GONE, and resuming must show it again.
		assertEquals(View.INVISIBLE, FxService.mFloatLayout.getVisibility());
		controller.resume();
		assertEquals(View.VISIBLE, FxService.mFloatLayout.getVisibility());
		service.destroy();
		// Destroying the service must clear the static field.
		assertNull(FxService.mFloatLayout);
	}
}
