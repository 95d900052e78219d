/*
 * Robolectric tests of Entrance19you as hosted by AppActivity, driven through the UCGameSdk test
 * hooks and the local platform server. Every callback the game hears is appended to the activity's
 * results text as "call code msg", and the tests match against that text. Building the activity
 * runs entrance.init, so setUp must start the server, allow UC logins and set landscape before it
 * builds the activity.
 */
package com.oblelio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.open.GameParamInfo;

import com.app.yjy.game.ObdeLixGame;
import com.obdelix.game.platform.Harness;
import com.obdelix.game.platform.PlatformServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Entrance19youTest {

	/**
	 * defaultSdk always returns the one shared instance, so its login code, listeners and game
	 * parameters carry over from earlier tests; setUp resets the login code.
	 */
	private final UCGameSdk uc = UCGameSdk.defaultSdk();
	private AppActivity game;

	@Before
	public void setUp() throws Exception {
		Harness.start();
		uc.setLoginCode(0);
		ObdeLixGame.isLandscape = true;
		GameParamInfo before = uc.getGameParamInfo();
		game = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Proves this test's init gave UC a new GameParamInfo rather than leaving the one from an
		// earlier test.
		assertNotSame(before, uc.getGameParamInfo());
	}

	private String heard() {
		return game.results.getText().toString();
	}

	private String login() throws Exception {
		game.entrance.doLogin();
		Harness.settle();
		// Settle is needed because the sessionid only reaches the server's checkLogin record once
		// the background request has run.
		return Harness.last("checkLogin").get("sessionid");
	}

	@Test
	public void startInitialisesTheSdk() {
		assertEquals("onInit 0 \n", heard());
	}

	@Test
	public void doLoginAnswersUidTokenOrCancelOrFailure() throws Exception {
		login();
		// The uid is matched only as digits because the server numbers users from a counter that
		// keeps counting across tests.
		assertTrue(heard(), heard().matches("(?s).*onLogin 0 uid:\\d+#token:0#\n"));
		uc.setLoginCode(-1);
		// Any nonzero login code makes the UC stub report a cancel at once, so this line must
		// appear without a settle.
		game.entrance.doLogin();
		assertTrue(heard(), heard().endsWith("onLogin 2 onObdeLixGameCancel\n"));
		uc.setLoginCode(0);
		// With the server down the login request fails, which must reach the game as code 3. The
		// finally restarts the server so later tests still have it.
		PlatformServer.stop();
		try {
			game.entrance.doLogin();
			Harness.settle();
		} finally {
			PlatformServer.start();
		}
		assertTrue(heard(), heard().endsWith("onLogin 3 onObdeLixGameFailure\n"));
	}

	@Test
	public void logoutFromTheGameOrFromUcReachesTheGame() {
		game.entrance.doLoginout();
		uc.logout();
		// uc.logout only reaches the game if init registered a logout listener with the SDK. Both
		// routes must give the same line.
		assertEquals("onInit 0 \nonLoginout 0 \nonLoginout 0 \n", heard());
	}

	@Test
	public void doPaymentAsksTenTimesTheGoldAndHandsOnThePagesResult() throws Exception {
		login();
		// Keeps only the digits after "uid:", to compare with the uid that the pay request
		// carried.
		String uid = heard().replaceAll("(?s).*uid:(\\d+)#.*", "$1");
		for (boolean paid : new boolean[] {true, false}) {
			game.entrance.doPayment("s1", "server", "hero", "r1", "10", "2", "100", "party", "o1",
					"gems", "1", "desc", "6", "g1", "cb", "ext");
			Harness.settle();
			// The "6" passed above is the gold, and the server must receive ten times it as
			// totalPrice: 6 × 10 = 60.
			assertEquals("60", Harness.last("pay").get("totalPrice"));
			assertEquals(uid, Harness.last("pay").get("uid"));
			// With swop 1 each payment opens the web page, which is the next started activity in
			// each loop round.
			Harness.pay(shadowOf(game).getNextStartedActivity(), paid);
		}
		assertTrue(heard(), heard().endsWith("onPayment 0 支付成功\nonPayment 3 onObdeLixGameFailure\n"));
	}

	@Test
	public void notifyAttrRoleInfoReportsEachStatusAsItsAction() throws Exception {
		// The server's records last across tests, so only reports after this count are read.
		int reports = PlatformServer.received("repinfo").size();
		for (String status : new String[] {"1", "4", "5", "3", "2"}) {
			game.entrance.notifyAttrRoleInfo(status, "s1", "server", "hero", "r1", "10", "2", "100",
					"party", "x#1234567890");
		}
		Harness.settle();
		List<String> actions = new ArrayList<String>();
		for (Map<String, String> report : PlatformServer.received("repinfo").subList(reports,
				PlatformServer.received("repinfo").size())) {
			actions.add(report.get("action"));
		}
		// The statuses are sent in the order 1, 4, 5, 3, 2. The executor and the server keep that
		// order, so this checks the mapping: 1→1, 4→3, 5→2, 3→4, 2→5.
		assertEquals("[1, 3, 2, 4, 5]", actions.toString());
	}
}
