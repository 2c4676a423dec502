// The start (README: mvn -q test-compile exec:exec): runs the app under Robolectric, Android's
// host here, as a player would, against the stand-ins in stubs/. Not a test.
package com.lanrinex.sgzclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.lanrinex.nanobox.NaNoSDK;
import com.lanrinex.nanobox.SplashActivity;
import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.param.UserExtraData;
import com.lanrinex.nanobox.plugin.NaNoPay;
import com.lanrinex.nanobox.plugin.NaNoUser;
import com.lanrinex.nanobox.utils.CacheUtil;
import com.vivo.unionsdk.open.VivoUnionSDK;

import nanoserver.NaNoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void play() throws Exception {
        // setup() runs SplashActivity through create, start and resume; the privacy dialog it
        // shows is then the latest one ShadowAlertDialog has tracked.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("[launch] privacy dialog: " + shadowOf(privacy).getMessage());
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An always-true condition makes waitFor idle the main looper exactly once, so work posted
        // by the click runs before the started activity is read.
        waitFor(() -> true);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("[launch] agreed, SplashActivity opens " + next.getComponent().getClassName());
        // Building MainActivity from the Intent SplashActivity started runs its onCreate, which
        // initialises NaNoSDK; the server below needs that, since it takes the client secret from
        // NaNoSDK.
        MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        NaNoServer server = NaNoServer.start(NaNoSDK.getInstance().getAppClientSecret());
        // The server's URL is handed to CacheUtil before login is called.
        CacheUtil.addAuthUrl(game, server.getUrl());
        System.out.println("[launch] NaNo server stand-in at " + server.getUrl());

        NaNoUser.getInstance().login();
        // Login completes off the main thread; the wait ends once NaNoSDK holds a login result, or
        // after 1000 rounds.
        waitFor(() -> NaNoSDK.getInstance().getLoginResult() != null);

        // The role uses the same id "r1001" and server 1 as the order below, so the role reported
        // and the role that pays match.
        NaNoUser.getInstance().submitExtraData(enterGame());
        System.out.println("[launch] vivo got role " + VivoUnionSDK.getRoleInfo());

        PayParams order = order();
        NaNoPay.getInstance().pay(order);
        // Waits until the pay request has reached VivoUnionSDK, then prints the order number.
        waitFor(() -> VivoUnionSDK.getPayInfo() != null);
        System.out.println("[launch] vivo was asked to pay order " + order.getOrderNo());

        NaNoUser.getInstance().logout();

        NaNoUser.getInstance().exit();
        System.out.println("[launch] exit dialog: confirm");
        // Agrees to the exit dialog the way a player would tap it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A condition that never holds idles all 1000 rounds, about 10 s of sleeping, giving the
        // exit time to end the process.
        waitFor(() -> false);
        // Reached only if the process is still running after that wait, and fails the run.
        throw new AssertionError("the exit confirm did not end the game");
    }

    /** The role data a game reports when the player enters the game (type 3). */
    public static UserExtraData enterGame() {
        UserExtraData role = new UserExtraData();
        role.setDataType(3);
        role.setRoleID("r1001");
        role.setRoleName("赵云");
        role.setRoleLevel("12");
        role.setServerID(1);
        role.setServerName("一区");
        role.setRoleCreateTime(1700000000L);
        return role;
    }

    /** An order as a game fills it: 60 gold for 6. */
    public static PayParams order() {
        PayParams order = new PayParams();
        order.setProductId("gold60");
        order.setProductName("60元宝");
        order.setProductDesc("60元宝");
        order.setPrice(6);
        order.setBuyNum(1);
        order.setRoleId("r1001");
        order.setRoleName("赵云");
        order.setRoleLevel(12);
        order.setServerId("1");
        order.setServerName("一区");
        order.setOrderNo("game-order-1");
        order.setOrderName("60元宝");
        order.setExtData("r1001|1");
        return order;
    }

    /**
     * Runs the main looper until the condition holds (background tasks post their results there)
     * or 10 s have passed.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Counted, not timed: Robolectric's clock stands still while the looper idles.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // On timeout the loop just ends without an error, so a caller that depends on the
            // condition learns nothing from waitFor itself.
            if (condition.getAsBoolean()) {
                return;
            }
            // Sleeping between idles lets background threads progress; 1000 rounds of 10 ms add up
            // to the 10 s limit.
            Thread.sleep(10);
        }
    }
}
