/*
 * Checks the splash screen's privacy consent. On the first start it shows a dialog with the
 * privacy link and starts nothing until the positive button is clicked; then it starts
 * MainActivity and finishes. A later SplashActivity skips the dialog and starts MainActivity at
 * once, so the consent outlives the first activity.
 */
package com.lanrinex.nanobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lanrinex.sgzclient.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void privacyDialogOnceThenTheGame() throws Exception {
		SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("https://privacy.example/nano_privacy.html"));
		assertNull(shadowOf(first).getNextStartedActivity());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A condition that is already true still lets waitFor run the main looper, so the work
		// posted by the click takes place.
		Launch.waitFor(() -> true);
		assertEquals("com.lanrinex.sgzclient.MainActivity",
				shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		assertTrue(first.isFinishing());

		// The reset means the null check below sees only dialogs shown by the second activity.
		ShadowAlertDialog.reset();
		SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("com.lanrinex.sgzclient.MainActivity",
				shadowOf(second).getNextStartedActivity().getComponent().getClassName());
	}
}
