/*
 * Checks NaNoSDK.requestPermission and how MainActivity routes onRequestPermissionsResult. The SDK
 * asks the system for the '|'-separated permissions with request code 999 and reports success with
 * the caller's own code once all are granted. A denied permission that the system would still
 * prompt for is asked for again; one it would not prompt for brings up a settings dialog. Results
 * for any other request code go to the registered activity callbacks. The tests grant permissions
 * in the application shadow as well as passing the result arrays, so both agree.
 */
package com.lanrinex.nanobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.lanrinex.nanobox.base.IActivityCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

	private static final String CAMERA = "android.permission.CAMERA";
	private static final String AUDIO = "android.permission.RECORD_AUDIO";
	private static final String[] BOTH = { CAMERA, AUDIO };
	private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
	private static final int DENIED = PackageManager.PERMISSION_DENIED;

	@Test
	public void grantedPermissionsAreReportedWithTheCallersCode() {
		Game game = new Game();

		NaNoSDK.getInstance().requestPermission(5, CAMERA + "|" + AUDIO);
		ShadowActivity.PermissionsRequest request = shadowOf(game.activity).getLastRequestedPermission();
		// The system request always uses 999, whatever code the caller passed (5 here).
		assertEquals(999, request.requestCode);
		// Nothing is reported until the result arrives.
		assertFalse(game.has("onRequestPermissionSuccess"));
		shadowOf(game.activity.getApplication()).grantPermissions(BOTH);
		game.activity.onRequestPermissionsResult(999, BOTH, new int[] { GRANTED, GRANTED });

		// Success carries the caller's code 5 and the original joined string, not 999.
		assertEquals("onRequestPermissionSuccess 5 " + CAMERA + "|" + AUDIO, game.calls.get(game.calls.size() - 1));
	}

	@Test
	public void deniedPermissionIsAskedAgainOrSentToTheSettings() {
		Game game = new Game();
		NaNoSDK.getInstance().requestPermission(5, CAMERA + "|" + AUDIO);
		ShadowActivity.PermissionsRequest first = shadowOf(game.activity).getLastRequestedPermission();
		shadowOf(game.activity.getApplication()).grantPermissions(CAMERA);

		// The system still prompts for the denied one: ask again.
		shadowOf(game.activity.getPackageManager()).setShouldShowRequestPermissionRationale(AUDIO, true);
		game.activity.onRequestPermissionsResult(999, BOTH, new int[] { GRANTED, DENIED });
		ShadowActivity.PermissionsRequest again = shadowOf(game.activity).getLastRequestedPermission();
		// A new request object shows that the SDK asked again rather than reusing the first
		// request.
		assertNotSame(first, again);
		assertEquals(999, again.requestCode);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// It no longer prompts: only the settings can grant it.
		shadowOf(game.activity.getPackageManager()).setShouldShowRequestPermissionRationale(AUDIO, false);
		// This result covers only AUDIO, the one permission still denied.
		game.activity.onRequestPermissionsResult(999, new String[] { AUDIO }, new int[] { DENIED });
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("缺少必要权限"));
		assertFalse(game.has("onRequestPermissionSuccess"));
	}

	@Test
	public void otherRequestCodesGoToTheActivityCallbacks() {
		Game game = new Game();
		List<String> calls = new ArrayList<String>();
		NaNoSDK.getInstance().setActivityCallback(Game.record(IActivityCallback.class, calls));

		// Code 7 is not 999, so the SDK does not handle this result as its own request.
		game.activity.onRequestPermissionsResult(7, new String[] { CAMERA }, new int[] { DENIED });

		// Exactly one callback call was recorded, which shows the result was passed on once.
		assertEquals(1, calls.size());
		assertTrue(calls.get(0).startsWith("onRequestPermissionResult 7 [" + CAMERA + "]"));
		assertFalse(game.has("onRequestPermissionSuccess"));
	}
}
