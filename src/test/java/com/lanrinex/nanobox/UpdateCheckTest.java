/*
 * NaNoProxy.checkUpdate sends nothing and returns an empty string while the nano_update_flag
 * meta-data is off. Once the flag is true, it posts to nano_check_update_url and returns the
 * server's JSON answer. The meta-data Bundle is changed in place in Robolectric's package info, so
 * later calls read the new values.
 */
package com.lanrinex.nanobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.lanrinex.nanobox.verify.NaNoProxy;

import nanoserver.NaNoServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	@Test
	public void updateCheckAsksTheServerOnlyWhenTheFlagIsOn() throws Exception {
		Game game = new Game();
		NaNoServer server = NaNoServer.start(NaNoSDK.getInstance().getAppClientSecret());
		Bundle metaData = shadowOf(game.activity.getPackageManager())
				.getInternalMutablePackageInfo(game.activity.getPackageName()).applicationInfo.metaData;
		metaData.putString("nano_check_update_url", server.getUrl() + "/api/check_update");

		assertEquals("", NaNoProxy.checkUpdate(game.activity));
		assertEquals(0, server.getRequestCount());

		metaData.putBoolean("nano_update_flag", true);
		JSONObject answer = new JSONObject(NaNoProxy.checkUpdate(game.activity));

		assertTrue(answer.getBoolean("success"));
		// NaNoServer echoes the version_code it receives, so "1" is the version the app sent.
		assertEquals("1", answer.getJSONObject("data").getString("version_code"));
	}
}
