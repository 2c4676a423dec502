/*
 * Checks NaNoUser against VivoUnionSDK. A complete enter-game record from Launch.enterGame reaches
 * reportRoleInfo, while a record missing fields for its data type is named in a toast and not
 * reported. Logout reaches the listener, and the cancel button of the exit dialog leaves the game
 * running.
 */
package com.lanrinex.nanobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lanrinex.nanobox.param.UserExtraData;
import com.lanrinex.nanobox.plugin.NaNoUser;
import com.lanrinex.sgzclient.Launch;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

	@Test
	public void enterGameIsReportedToVivo() {
		new Game();

		NaNoUser.getInstance().submitExtraData(Launch.enterGame());

		assertEquals("VivoRoleInfo [roleId=r1001, roleLevel=12, roleName=赵云, serviceAreaId=1, serviceAreaName=一区]",
				VivoUnionSDK.getRoleInfo().toString());
	}

	@Test
	public void roleDataMissingAFieldIsNamedAndNotReported() {
		new Game();
		UserExtraData levelUp = Launch.enterGame();
		// The toast names 4 as TYPE_LEVEL_UP, which needs a roleLevelUpTime that an enter-game
		// record does not carry.
		levelUp.setDataType(4);
		NaNoUser.getInstance().submitExtraData(levelUp);
		assertEquals("TYPE_LEVEL_UP 缺少参数:[roleLevelUpTime]", ShadowToast.getTextOfLatestToast());

		UserExtraData enter = Launch.enterGame();
		enter.setRoleName("");
		// A vip of -1 counts as missing, like the empty roleName, and both appear in one toast in
		// that order.
		enter.setVip(-1);
		NaNoUser.getInstance().submitExtraData(enter);
		assertEquals("TYPE_ENTER_GAME 缺少参数:[roleName][vip]", ShadowToast.getTextOfLatestToast());
		// Game's initSdk cleared the role info, and neither invalid record replaced it.
		assertNull(VivoUnionSDK.getRoleInfo());
	}

	@Test
	public void logoutReachesTheListener() {
		Game game = new Game();

		NaNoUser.getInstance().logout();

		assertEquals("onLogout", game.calls.get(game.calls.size() - 1));
	}

	@Test
	public void exitCancelKeepsPlaying() throws Exception {
		Game game = new Game();

		NaNoUser.getInstance().exit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The negative button is the one whose click calls onExitCancel in VivoUnionSDK.exit.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Launch.waitFor(() -> true);

		assertFalse(dialog.isShowing());
		assertFalse(game.activity.isFinishing());
	}
}
