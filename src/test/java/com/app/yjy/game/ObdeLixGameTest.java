/*
 * Robolectric tests that drive the game-facing ObdeLixGame calls. Harness and PlatformServer
 * record what each platform endpoint received, and a UCGameSdk lets the tests set its login and
 * pay codes. Each test makes its calls, then waits with Harness.settle for the background
 * requests. It then checks both the recorded request fields and the outcome strings that the
 * shared callback collected in results. The payment tests open the page from the started Intent
 * through Harness.pay and check the callback and the finished page afterwards.
 */
package com.app.yjy.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.open.UCOrientation;

import com.obdelix.game.lib.callback.ObdeLixGameCallback;
import com.obdelix.game.lib.net.UrlManager;
import com.obdelix.game.platform.Harness;
import com.obdelix.game.platform.PlatformServer;
import com.telmerel.sdk.utils.WebViewActivity;
import com.zenvora.zxqy.uc.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObdeLixGameTest {

	/**
	 * This is a shared default instance, so setUp resets its codes before every test.
	 */
	private final UCGameSdk uc = UCGameSdk.defaultSdk();
	private final List<String> results = new ArrayList<String>();
	/**
	 * Records each outcome as text, so a success with body "42" becomes "success 42". The
	 * assertions then compare whole lists through toString.
	 */
	private final ObdeLixGameCallback callback = new ObdeLixGameCallback() {

		@Override
		public void onObdeLixGameSucess(String msg) {
			results.add("success " + msg);
		}

		@Override
		public void onObdeLixGameFailure() {
			results.add("failure");
		}

		@Override
		public void onObdeLixGameCancel() {
			results.add("cancel");
		}
	};
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		Harness.start();
		uc.setLoginCode(0);
		// -10 is the default pay code. The tests show, with swop 0, that -10 gives failure, 0
		// gives success and -500 gives cancel.
		uc.setPayCode(-10);
		// isLandscape is static, so it is set here to keep one test's value from leaking into the
		// next.
		ObdeLixGame.isLandscape = true;
		// setup() takes the plain Activity through create, start and resume, so it can start
		// activities and show dialogs.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void onCreateInitialisesUcInTheActivitysOrientation() {
		// The orientation given to UC follows the activity. The first call yields LANDSCAPE; after
		// setRequestedOrientation(PORTRAIT), the second call yields PORTRAIT.
		ObdeLixGame.onCreate(activity);
		assertEquals(UCOrientation.LANDSCAPE, uc.getGameParamInfo().getOrientation());
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ObdeLixGame.onCreate(activity);
		assertEquals(UCOrientation.PORTRAIT, uc.getGameParamInfo().getOrientation());
	}

	@Test
	public void initReportsTheDevice() throws Exception {
		ObdeLixGame.init(activity);
		// settle waits for the background POST, so Harness.last reads the request just recorded.
		Harness.settle();
		Map<String, String> report = Harness.last("init");
		assertEquals("10002", report.get("gameid"));
		assertEquals("uc", report.get("channel"));
		assertEquals("示例游戏", report.get("gameName"));
		assertEquals("35", report.get("ApiLevel"));
		assertEquals("1.0", report.get("versionName"));
	}

	@Test
	public void splashShowsAndCloses() {
		ObdeLixGame.splash(activity, false);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
		// The default of true means this assertion fails when the extra is missing, instead of
		// passing by accident.
		assertEquals(false, intent.getBooleanExtra("across", true));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.getRequestedOrientation());
		// Advancing the paused main looper by exactly DELAY runs the posted finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.DELAY));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void loginHandsOnThePlatformsUserId() throws Exception {
		ObdeLixGame.login(activity, callback);
		Harness.settle();
		assertEquals(uc.getSid(), Harness.last("checkLogin").get("sessionid"));
		assertEquals(1, results.size());
		// Exactly one result, made of "success " followed only by digits.
		assertTrue(results.get(0), results.get(0).matches("success \\d+"));
	}

	@Test
	public void changeAccountLogsOutThenInWithANewSession() throws Exception {
		final List<String> logouts = new ArrayList<String>();
		// The lambda is the logout listener, and the test expects it to fire exactly once during
		// changeAccount.
		ObdeLixGame.onCreate(activity, () -> logouts.add("logout"));
		ObdeLixGame.login(activity, callback);
		Harness.settle();
		// The first session id is saved before changeAccount, so the next checkLogin's sessionid
		// can be compared against it.
		String firstSid = uc.getSid();
		ObdeLixGame.changeAccount(activity, callback);
		Harness.settle();
		assertEquals(1, logouts.size());
		assertNotEquals(firstSid, Harness.last("checkLogin").get("sessionid"));
		assertEquals(2, results.size());
		assertTrue(results.get(1).startsWith("success "));
	}

	@Test
	public void payByWebOpensThePageAndHandsOnItsResult() throws Exception {
		// "100 gems" and "Tom & Jerry" need encoding. They show that a space and "&" reach the
		// page URL intact.
		ObdeLixGame.pay(activity, "u7", "cp-1", 600, "p1", "desc", "100 gems", "60", "2", 10, "party",
				"r1", "Tom & Jerry", "s1", "server", "ext", "100", "game", callback);
		Harness.settle();
		assertEquals("600", Harness.last("pay").get("totalPrice"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		String url = intent.getStringExtra("url");
		// uid must come first in the query, and gamecoin and cporderid must be adjacent, so the
		// parameter order is checked as well as the values.
		assertTrue(url, url.startsWith(UrlManager.PAY_PAGE_URL + "?uid=u7&"));
		assertTrue(url, url.contains("&amount=600&") && url.contains("&gamecoin=60&cporderid=cp-1&"));
		Uri query = Uri.parse(url);
		assertEquals("Tom & Jerry", query.getQueryParameter("charname"));
		assertEquals("100 gems", query.getQueryParameter("productName"));
		assertEquals("示例游戏", query.getQueryParameter("gamename"));
		// The page is driven with paid true. The title checked next comes from the "name" extra.
		WebViewActivity page = Harness.pay(intent, true);
		assertEquals("充值支付", ((TextView) page.findViewById(R.id.title)).getText().toString());
		assertEquals("[success 支付成功]", results.toString());
		assertTrue(page.isFinishing());
	}

	@Test
	public void payFailsWhenUcLeavesItUnpaidOrThePlatformRefuses() throws Exception {
		// With swop 0 the outcome follows the UC pay code, and the default -10 gives failure.
		PlatformServer.setSwop(0);
		ObdeLixGame.pay(activity, "u7", "cp-2", 600, "p1", "desc", "gems", "60", "2", 10, "party",
				"r1", "hero", "s1", "server", "ext", "100", "game", callback);
		Harness.settle();
		assertEquals("[failure]", results.toString());
		// An empty uid is the second failing case, with the same swop setting.
		ObdeLixGame.pay(activity, "", "cp-3", 600, "p1", "desc", "gems", "60", "2", 10, "party",
				"r1", "hero", "s1", "server", "ext", "100", "game", callback);
		Harness.settle();
		assertEquals("[failure, failure]", results.toString());
	}

	@Test
	public void payByUcHandsOnPaidAndClosed() throws Exception {
		PlatformServer.setSwop(0);
		uc.setPayCode(0);
		ObdeLixGame.pay(activity, "u7", "cp-4", 600, "p1", "desc", "gems", "60", "2", 10, "party",
				"r1", "hero", "s1", "server", "ext", "100", "game", callback);
		Harness.settle();
		// Pay code 0 gave success on the first call; -500 must give cancel on the second, in that
		// order.
		uc.setPayCode(-500);
		ObdeLixGame.pay(activity, "u7", "cp-5", 600, "p1", "desc", "gems", "60", "2", 10, "party",
				"r1", "hero", "s1", "server", "ext", "100", "game", callback);
		Harness.settle();
		assertEquals("[success 支付成功, cancel]", results.toString());
	}

	@Test
	public void exitGameFinishesThenCallsBack() {
		// The callback records isFinishing at the moment it runs, so "exit true" proves that
		// finish came before the callback.
		ObdeLixGame.exitGame(activity, () -> results.add("exit " + activity.isFinishing()));
		assertEquals("[exit true]", results.toString());
	}

	@Test
	public void reportsReachThePlatformAndOnlyRoleActionsReachUc() throws Exception {
		// Counts are taken before the calls, so only this test's reports are compared, whatever
		// earlier tests left behind.
		int reports = PlatformServer.received("repinfo").size();
		int ucData = uc.getExtendData().size();
		ObdeLixGame.reportUserInfo(activity, "u7", "s1", "server", "r1", "hero", "3", "party", 1L, 2L);
		ObdeLixGame.selectServer(activity, "u7", "s1", "server", "game", ObdeLixGame.SELECTSERVER);
		ObdeLixGame.createRole(activity, "u7", "s1", "server", "r1", "hero", "1", "party", "game",
				"", "0", "0", ObdeLixGame.CREATEROLE, 1L, 2L);
		ObdeLixGame.enterGame(activity, "u7", "s1", "server", "r1", "hero", "1", "party", "game",
				"", "0", "0", ObdeLixGame.ENTERGAME, 1L, 2L);
		ObdeLixGame.levelChange(activity, "u7", "s1", "server", "r1", "hero", "2", "party", "game",
				"", "0", "0", ObdeLixGame.LEVELCHANGE, 1L, 2L);
		ObdeLixGame.exitGame(activity, "u7", "s1", "server", "r1", "hero", "2", "party", "game",
				"", "0", "0", ObdeLixGame.EXITGAME, 1L, 2L);
		Harness.settle();
		List<String> actions = new ArrayList<String>();
		// Six repinfo reports in call order. reportUserInfo sends no action, and selectServer
		// through exitGame send actions 1 to 5.
		for (Map<String, String> report : PlatformServer.received("repinfo").subList(reports, reports + 6)) {
			actions.add(report.get("action"));
		}
		assertEquals("[null, 1, 2, 3, 4, 5]", actions.toString());
		// Only createRole, enterGame, levelChange and exitGame add to UC's extend data;
		// reportUserInfo and selectServer add nothing.
		assertEquals(ucData + 4, uc.getExtendData().size());
	}
}
