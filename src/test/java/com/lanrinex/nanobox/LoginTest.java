/*
 * Drives NaNoUser.login through VivoUnionSDK and a local NaNoServer. It checks the order of the
 * listener callbacks and the auth and trade URLs cached after a verified login. It also covers
 * three early stops: a server that rejects the sign, a device that looks like an emulator, and no
 * network. Game.login caches the server URL as the auth URL and waits for onAuthResult; the
 * failing tests set up the server or the device state themselves before calling login.
 */
package com.lanrinex.nanobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.lanrinex.nanobox.plugin.NaNoUser;
import com.lanrinex.nanobox.utils.CacheUtil;
import com.lanrinex.sgzclient.Launch;

import nanoserver.NaNoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void loginIsCheckedWithTheNaNoServer() throws Exception {
		Game game = new Game();
		NaNoServer server = game.login();

		// Index 0 is the init result from Game's constructor, so login adds, in this order, the
		// vivo token, the vivo login result and then the NaNo auth answer.
		assertTrue(game.calls.get(1).startsWith("onLoginResult VerifyToken [accessToken="));
		assertEquals("onResult 4 vivo sdk login success", game.calls.get(2));
		String userId = NaNoSDK.getInstance().getUserId();
		assertTrue(game.calls.get(1).contains("userId=" + userId + ","));
		assertTrue(game.calls.get(3).startsWith("onAuthResult LoginResult [success=true"));
		assertTrue(game.calls.get(3).contains("userId=" + userId + ","));
		assertEquals(userId, NaNoSDK.getInstance().getLoginResult().getUserId());
		// NaNoServer's auth answer gives its own URL as nano_trade_url, so the SDK caches it and
		// builds the order URL from it.
		assertEquals(server.getUrl(), CacheUtil.getTardeUrl(game.activity));
		assertEquals(server.getUrl() + "/api/order", NaNoSDK.getInstance().getTradeNoURL());
	}

	@Test
	public void refusedLoginClearsTheServerUrls() throws Exception {
		Game game = new Game();
		// A server holding a different secret computes a different sign, so it answers
		// success:false to the auth request.
		NaNoServer server = NaNoServer.start("not the app's client secret");
		CacheUtil.addAuthUrl(game.activity, server.getUrl());
		CacheUtil.addTardeUrl(game.activity, server.getUrl());

		NaNoUser.getInstance().login();
		Launch.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals("登录超时，请重试!", ShadowToast.getTextOfLatestToast());
		// Exactly one request reached the server before the toast appeared.
		assertEquals(1, server.getRequestCount());
		assertFalse(game.has("onAuthResult"));
		// After the refusal, both cached URLs read back as empty strings.
		assertEquals("", CacheUtil.getAuthUrl(game.activity));
		assertEquals("", CacheUtil.getTardeUrl(game.activity));
	}

	@Test
	public void emulatorIsStoppedBeforeVivoLogin() throws Exception {
		ShadowBuild.setFingerprint("generic_x86/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys");
		ShadowBuild.setHardware("ranchu");
		Game game = new Game();

		NaNoUser.getInstance().login();
		Launch.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		// The message ends with the names of the two properties set above.
		assertEquals("不支持当前设备，您已被限制进入游戏\n1_2\nfingerprint,hardware",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(game.has("onLoginResult"));
	}

	@Test
	public void offlineLoginAnswersCode0() throws Exception {
		Game game = new Game();
		ConnectivityManager cm = (ConnectivityManager) game.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the SDK sees no network, answers code 0 and records no
		// onLoginResult.
		shadowOf(cm).setActiveNetworkInfo(null);

		NaNoUser.getInstance().login();
		game.await("onResult 0");

		assertEquals("onResult 0 The network now is unavailable", game.calls.get(1));
		assertFalse(game.has("onLoginResult"));
	}
}
