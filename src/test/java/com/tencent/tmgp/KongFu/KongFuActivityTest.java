/*
 * Drives KongFuActivity under Robolectric and checks what it hands the sign-in SDK, the payment
 * SDK and the native library by reading static fields of WGPlatform, UnipayPlugAPI and
 * ShadowKongFuMain. GameTest clears those fields before each test, so a login record or pays value
 * set in one test cannot reach another. Orders are read back as the nine strings that
 * SaveGameCoinsWithNum stored.
 */
package com.tencent.tmgp.KongFu;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;

import java.util.Arrays;

import nativestub.ShadowKongFuMain;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

public class KongFuActivityTest extends GameTest {
	private final ActivityController<KongFuActivity> controller =
			Robolectric.buildActivity(KongFuActivity.class);

	/** The game activity set up, with what it told the native side at its start forgotten. */
	private KongFuActivity startGame() {
		controller.setup();
		// setup() has already sent setObserver, WGLogPlatformSDKVersion and SetActivity to the
		// native side; clearing them leaves only the calls the test itself causes.
		ShadowKongFuMain.calls.clear();
		return controller.get();
	}

	/** The order that Buy(0, num, 3) hands to the payment SDK. */
	private String[] buy(KongFuActivity game, int num) {
		game.Buy(0, num, 3);
		// The array holds userId, userKey, sessionId, sessionType, zoneId, pf, pfKey, acctType and
		// saveValue in that order; with Buy(0, 60, 3), 60 becomes saveValue and 3 becomes zoneId.
		return UnipayPlugAPI.order;
	}

	@Test
	public void letUserLoginStartsQqOrWeChatLoginWithoutRecord() {
		KongFuActivity game = startGame();
		game.letUserLogin(14);
		assertEquals(EPlatform.ePlatform_QQ, WGPlatform.loginPlatform);
		game.letUserLogin(15);
		assertEquals(EPlatform.ePlatform_Weixin, WGPlatform.loginPlatform);
		// Reset so that loginPlatform still being null afterwards shows that 16 started no login.
		WGPlatform.loginPlatform = null;
		game.letUserLogin(16);
		assertNull(WGPlatform.loginPlatform);
		assertFalse(game.hasValidLoginRecord());
		assertTrue(ShadowKongFuMain.calls.isEmpty());
	}

	@Test
	public void storedRecordIsReportedInsteadOfLogin() {
		KongFuActivity game = startGame();
		WGPlatform.loginRecord = login(WeGame.QQPLATID, 1, "token");
		// A stored QQ record makes this start no WeChat login and report the stored QQ user and
		// token instead.
		game.letUserLogin(15);
		assertNull(WGPlatform.loginPlatform);
		assertTrue(game.hasValidLoginRecord());
		Object report = asList("LoginSuccessCallBack", WeGame.QQPLATID, "user1", "token");
		assertEquals(asList(report, report), ShadowKongFuMain.calls);
	}

	@Test
	public void requestTokenSendsRecordWithLaterTokensWinning() {
		KongFuActivity game = startGame();
		game.RequestToken();
		assertTrue(ShadowKongFuMain.calls.isEmpty());

		// Type 1 is the access token and type 2 the pay token, and later ones win: a1 then a2
		// gives a2, p1 stays, and type 4 changes nothing.
		WGPlatform.loginRecord = login(WeGame.WXPLATID, 1, "a1", 2, "p1", 4, "x", 1, "a2");
		game.RequestToken();
		// A type 3 token fills both tokens, so the access and pay tokens both read "both".
		WGPlatform.loginRecord = login(WeGame.QQPLATID, 1, "a", 2, "p", 3, "both");
		game.RequestToken();
		assertEquals(asList(
				asList("OnRequestTokenCallBack", "user2", "a2", "p1", "pf2", "pfkey2", 2),
				asList("OnRequestTokenCallBack", "user1", "both", "both", "pf1", "pfkey1", 1)),
				ShadowKongFuMain.calls);
	}

	@Test
	public void loginSuccessNamesSessionsByPlatformAndResetsFields() {
		KongFuActivity game = startGame();
		// A QQ hall login yields sessionId openid and sessionType kp_actoken, and LoginSuccess
		// with false tells the native side nothing.
		game.LoginSuccess(login(WeGame.QQHALL, 2, "pay"), false);
		assertArrayEquals(new String[] { "user3", "pay", "openid", "kp_actoken", "3", "pf3",
				"pfkey3", "common", "60" }, buy(game, 60));
		game.LoginSuccess(login(WeGame.QQPLATID), false);
		assertEquals("kp_actoken", buy(game, 1)[3]);
		// Platform 9 is neither QQ nor WeChat, so the earlier login's key and session fields must
		// come back empty.
		game.LoginSuccess(login(9), false);
		assertArrayEquals(new String[] { "user9", "", "", "", "3", "pf9", "pfkey9", "common",
				"1" }, buy(game, 1));
		assertTrue(ShadowKongFuMain.calls.isEmpty());
	}

	@Test
	public void newIntentHandsItOnAndResumesStoredLogin() {
		startGame();
		Intent hall = new Intent().putExtra("fromHall", true);
		WGPlatform.loginRecord = login(WeGame.QQPLATID, 1, "q");
		// Each new intent reaches handleCallback with or without fromHall, and then a stored QQ or
		// WeChat record is reported; a platform 9 record is not.
		controller.newIntent(hall);
		assertSame(hall, WGPlatform.callbackIntent);
		Intent own = new Intent();
		WGPlatform.loginRecord = login(WeGame.WXPLATID, 1, "w");
		controller.newIntent(own);
		assertSame(own, WGPlatform.callbackIntent);
		WGPlatform.loginRecord = login(9);
		controller.newIntent(own);
		assertEquals(asList(asList("LoginSuccessCallBack", 1, "user1", "q"),
				asList("LoginSuccessCallBack", 2, "user2", "w")),
				ShadowKongFuMain.calls);
	}

	@Test
	public void letUserLogoutClearsTheLogin() {
		KongFuActivity game = startGame();
		WGPlatform.loginRecord = login(WeGame.QQPLATID);
		game.letUserLogout();
		assertNull(WGPlatform.loginRecord);
		assertFalse(game.hasValidLoginRecord());
	}

	@Test
	public void buyReloadsLoginAndOrdersCoinsWithMoneyImage() {
		KongFuActivity game = startGame();
		WGPlatform.loginRecord = login(WeGame.WXPLATID, 3, "tok");
		// Buy loads this WeChat record itself, giving pay token tok, sessionId hy_gameid and
		// sessionType wc_actoken.
		assertArrayEquals(new String[] { "user2", "tok", "hy_gameid", "wc_actoken", "3", "pf2",
				"pfkey2", "common", "60" }, buy(game, 60));
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' },
				Arrays.copyOf(UnipayPlugAPI.orderImage, 4));

		UnipayPlugAPI.order = null;
		// A first argument of 1 places no order; the empty list also shows that the earlier unpaid
		// answer sent no BuyCallBack.
		game.Buy(1, 60, 3);
		assertNull(UnipayPlugAPI.order);
		assertTrue(ShadowKongFuMain.calls.isEmpty());

		// With pays set, the answer carries saveNum 60, which is reported as BuyCallBack(true).
		UnipayPlugAPI.pays = true;
		buy(game, 60);
		assertEquals(asList("BuyCallBack", true), ShadowKongFuMain.calls.get(0));
	}

	@Test
	public void paymentAnswersReloadLoginSilentlyOrRebind() throws Exception {
		KongFuActivity game = startGame();
		game.LoginSuccess(login(WeGame.QQPLATID), false);
		WGPlatform.loginRecord = login(WeGame.WXPLATID);
		// The first order still carries user1 from LoginSuccess; the stored record's user2 is
		// picked up only between the two orders.
		assertEquals("user1", buy(game, 1)[0]);
		assertEquals("user2", buy(game, 1)[0]);

		game.LoginSuccess(login(WeGame.QQPLATID), false);
		// UnipayNeedLogin reloads the stored WeChat record without any native call, hence
		// hy_gameid.
		game.unipayStubCallBack.UnipayNeedLogin();
		assertEquals("hy_gameid", buy(game, 1)[2]);
		assertTrue(ShadowKongFuMain.calls.isEmpty());

		UnipayPlugAPI.bound = false;
		// Result code -2 makes the activity bind the payment service again.
		game.unipayStubCallBack.UnipayCallBack(-2, 0, 0, 0, 0, "", "");
		assertTrue(UnipayPlugAPI.bound);
	}

	@Test
	public void lifecycleReachesSdksAndDuplicateFinishes() {
		KongFuActivity game = startGame();
		assertTrue(WGPlatform.resumed);
		assertTrue(UnipayPlugAPI.bound);
		assertEquals("YOUR_OFFER_ID", UnipayPlugAPI.offerId);
		assertEquals("release", UnipayPlugAPI.env);
		controller.pause();
		assertFalse(WGPlatform.resumed);
		controller.resume();
		assertTrue(WGPlatform.resumed);

		// A second game activity finishes itself, never becomes ready, and leaves the first one
		// registered with WGPlatform.
		KongFuActivity second = Robolectric.buildActivity(KongFuActivity.class).setup().get();
		assertTrue(second.isFinishing());
		assertFalse(second.IsSDKReady());
		assertSame(game, WGPlatform.activity);
		assertSame(game, KongFuActivity.GetActivity());

		// Stopping unbinds the payment service; destroying clears WGPlatform.activity and the
		// ready state.
		controller.pause().stop();
		assertFalse(UnipayPlugAPI.bound);
		controller.destroy();
		assertNull(WGPlatform.activity);
		assertFalse(game.IsSDKReady());
	}

	@Test
	public void splashForwardsItsIntentsOnlyWhileGameIsReady() {
		startGame();
		Intent first = new Intent();
		ActivityController<KongFuLogoActivity> logo =
				Robolectric.buildActivity(KongFuLogoActivity.class, first).create();
		assertSame(first, WGPlatform.callbackIntent);
		Intent next = new Intent();
		logo.newIntent(next);
		assertSame(next, WGPlatform.callbackIntent);

		controller.pause().stop().destroy();
		WGPlatform.callbackIntent = null;
		// With the game destroyed, the splash forwards neither intent; callbackIntent was cleared
		// first, so null proves it.
		Robolectric.buildActivity(KongFuLogoActivity.class, first).create().newIntent(next);
		assertNull(WGPlatform.callbackIntent);
	}

	@Test
	public void getMacReadsWifiAddressOrNull() {
		KongFuActivity game = startGame();
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("02:1a:2b:3c:4d:5e");
		shadowOf((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		// GetMac reads the MAC address of the Wi-Fi connection and gives null when none is set.
		assertEquals("02:1a:2b:3c:4d:5e", KongFuActivity.GetMac());
		shadowOf(info).setMacAddress(null);
		assertNull(KongFuActivity.GetMac());
	}

	@Test
	public void exitApplicationFinishesEveryAddedActivity() {
		// The splash is created before the game, yet exitApplication still finishes it.
		KongFuLogoActivity logo = Robolectric.buildActivity(KongFuLogoActivity.class).create().get();
		KongFuActivity game = startGame();
		game.exitApplication();
		assertTrue(logo.isFinishing());
		assertTrue(game.isFinishing());
	}
}
