/*
 * Checks what app start-up and NaNoSDK's init leave behind: the app id given to
 * VivoUnionSDK.initSdk, the NaNo app id and platform mark, what each plugin says it supports, and
 * how NaNoSDK passes activity lifecycle calls on to callbacks and listeners. Most tests build a
 * Game, which clears NaNoSDK's listener list, adds a recording listener and then sets up
 * MainActivity, so the init result is the first call that listener records.
 */
package com.lanrinex.nanobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.lanrinex.nanobox.base.IActivityCallback;
import com.lanrinex.nanobox.plugin.NaNoPay;
import com.lanrinex.nanobox.plugin.NaNoUser;
import com.lanrinex.nanobox.utils.me.ManifestUtil;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Test
	public void appStartInitialisesVivoWithTheAssetsAppId() {
		// Robolectric created NaNoApplication from the manifest; its proxy listener ViVoApplication
		// came from the meta-data.
		assertEquals("105512345", VivoUnionSDK.getAppId());
		assertEquals("10086", NaNoSDK.getInstance().getAppId());
		assertEquals("mavivo", NaNoSDK.getInstance().getPlatformMark());
	}

	@Test
	public void appWithoutMetaDataReadsNoValue() {
		Context app = RuntimeEnvironment.getApplication();
		// Sets the meta-data Bundle in Robolectric's package info to null, so getObj has to cope
		// with no Bundle at all rather than with a missing key.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;

		assertNull(ManifestUtil.getObj(app, "nano_show_privacy"));
	}

	@Test
	public void initBuildsThePluginsOfThePluginConfig() {
		Game game = new Game();

		// Exactly one call is recorded because Game adds its recorder before MainActivity starts,
		// and nothing else reaches the listener during init.
		assertEquals(Arrays.asList("onResult 1 vivo sdk init success"), game.calls);
		assertTrue(NaNoUser.getInstance().isSupport("login"));
		assertTrue(NaNoPay.getInstance().isSupport("pay"));
	}

	@Test
	public void capabilityQueriesAnswerWhatVivoSupports() {
		new Game();

		for (String name : new String[] { "login", "logout", "submitExtraData", "exit" }) {
			assertTrue(name, NaNoUser.getInstance().isSupport(name));
		}
		// Names are matched exactly, case included: "Login" is refused while "login" is accepted.
		assertFalse(NaNoUser.getInstance().isSupport("switchLogin"));
		assertFalse(NaNoUser.getInstance().isSupport("Login"));
		// Each plugin answers only for its own methods, so the pay plugin does not claim login.
		assertFalse(NaNoPay.getInstance().isSupport("login"));
		assertFalse(NaNoUser.getInstance().showAccountCenter());
	}

	@Test
	public void lifecycleReachesACallbackOnceAndNullListenersAreIgnored() {
		Game game = new Game();
		List<String> calls = new ArrayList<String>();
		IActivityCallback callback = Game.record(IActivityCallback.class, calls);
		NaNoSDK sdk = NaNoSDK.getInstance();
		sdk.setActivityCallback(callback);
		// The same callback added twice, then a null, must leave one live registration, since the
		// list below shows each lifecycle call exactly once.
		sdk.setActivityCallback(callback);
		sdk.setActivityCallback(null);

		sdk.onStart();
		sdk.onRestart();
		sdk.onResume();
		sdk.onPause();
		sdk.onStop();
		sdk.onDestroy();
		// Null Intent, Bundle and Configuration arguments are passed through unchanged and
		// recorded as "null".
		sdk.onNewIntent(null);
		sdk.onSaveInstanceState(null);
		sdk.onConfigurationChanged(null);
		sdk.onWindowFocusChanged(true);
		sdk.onBackPressed();
		sdk.onActivityResult(3, 4, null);

		assertEquals(Arrays.asList("onStart", "onRestart", "onResume", "onPause", "onStop", "onDestroy",
				"onNewIntent null", "onSaveInstanceState null", "onConfigurationChanged null", "onWindowFocusChanged true",
				"onBackPressed", "onActivityResult 3 4 null"), calls);

		int listeners = sdk.getListeners().size();
		// setSDKListener ignores null and a listener that is already in the list, so the count
		// stays the same.
		sdk.setSDKListener(null);
		sdk.setSDKListener(sdk.getListeners().get(0));
		assertEquals(listeners, sdk.getListeners().size());
		// The listener kept through the two calls above is Game's recorder, so onLogout still
		// reaches it.
		sdk.onLogout();
		assertEquals("onLogout", game.calls.get(game.calls.size() - 1));
	}
}
