/*
 * Pays orders from Launch.order through NaNoPay after logging in to a NaNoServer. It checks what
 * reaches VivoUnionSDK.payV2, which result the listener hears and what CacheUtil counts. In the
 * VivoUnionSDK shown here, payV2 answers cancel unless answerPaid was called after the last
 * initSdk. paidOrderCountsForTheUser calls it, and the cancel tests rely on the default. The
 * @Before logs in, so each order request goes to that server.
 */
package com.lanrinex.nanobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.plugin.NaNoPay;
import com.lanrinex.nanobox.utils.CacheUtil;
import com.lanrinex.sgzclient.Launch;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import nanoserver.NaNoServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	private Game game;
	private NaNoServer server;

	@Before
	public void loggedIn() throws Exception {
		// The 3 s double-tap window is static, and Robolectric's clock starts anew in each test.
		Field lastClickTime = NaNoPay.class.getDeclaredField("lastClickTime");
		lastClickTime.setAccessible(true);
		// The target is null because the field is static; 0 puts the last click long before
		// Robolectric's fresh clock.
		lastClickTime.setLong(null, 0);
		game = new Game();
		// Login caches this server's URL as the trade URL, so each order request in the tests
		// reaches it.
		server = game.login();
	}

	@Test
	public void orderFromTheNaNoServerIsPaidThroughVivo() throws Exception {
		PayParams order = Launch.order();
		NaNoPay.getInstance().pay(order);
		game.await("onResult 33");

		assertEquals("onResult 33 sdk pay cancel", game.calls.get(game.calls.size() - 1));
		// pay changes the game's own order number, and vivo then receives the new one as
		// cpOrderNo.
		assertNotEquals("game-order-1", order.getOrderNo());
		JSONObject payParam = new JSONObject(order.getChannelPayParams());
		VivoPayInfo vivo = VivoUnionSDK.getPayInfo();
		assertEquals(order.getOrderNo(), vivo.getCpOrderNo());
		assertEquals("6", vivo.getOrderAmount());
		// The accessKey and notifyUrl from the server's pay_param are what vivo receives as its
		// signature and notify URL.
		assertEquals(payParam.getString("accessKey"), vivo.getVivoSignature());
		assertEquals(payParam.getString("notifyUrl"), vivo.getNotifyUrl());
		assertTrue(vivo.getNotifyUrl().startsWith(server.getUrl()));
		// A cancelled payment adds nothing to the paid count.
		assertEquals(0, CacheUtil.getPaySucTimes(game.activity));
	}

	@Test
	public void orderTaskLeavesNoThreadBehind() throws Exception {
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		NaNoPay.getInstance().pay(Launch.order());
		game.await("onResult 33");

		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Only threads that are new and named "pool-", the default names of Executors' thread
			// factory, are checked; each gets 5 s to end.
			if (!before.contains(thread) && thread.getName().startsWith("pool-")) {
				thread.join(5000);
				assertFalse(thread.getName(), thread.isAlive());
			}
		}
	}

	@Test
	public void paidOrderCountsForTheUser() throws Exception {
		// initSdk resets this flag, so it must be set after Game's init, which the @Before has
		// already run.
		VivoUnionSDK.answerPaid();
		NaNoPay.getInstance().pay(Launch.order());
		game.await("onResult 10");

		assertEquals("onResult 10 sdk pay success", game.calls.get(game.calls.size() - 1));
		assertEquals(1, CacheUtil.getPaySucTimes(game.activity));
		// One paid order of amount 6 gives a count of 1 and a total of 6.
		assertEquals(6, CacheUtil.getAccumulateAmounts(game.activity));
	}

	@Test
	public void missingFieldIsNamedAndNotSent() {
		int requests = server.getRequestCount();
		PayParams order = Launch.order();
		order.setProductName("");

		NaNoPay.getInstance().pay(order);

		assertEquals("productName不能为空", ShadowToast.getTextOfLatestToast());
		// Validation stops the pay before any request is sent and before payV2 is called.
		assertEquals(requests, server.getRequestCount());
		assertNull(VivoUnionSDK.getPayInfo());
	}

	@Test
	public void secondPayWithin3sIsIgnored() throws Exception {
		PayParams first = Launch.order();
		NaNoPay.getInstance().pay(first);
		// This second call comes within 3 s of the first, so NaNoPay keeps the first params and
		// drops these.
		NaNoPay.getInstance().pay(Launch.order());

		assertSame(first, NaNoPay.getInstance().getPayParams());
		game.await("onResult 33");
		assertEquals(first.getOrderNo(), VivoUnionSDK.getPayInfo().getCpOrderNo());
	}

	@Test
	public void refusedOrderIsNotPaid() throws Exception {
		NaNoServer refusing = NaNoServer.start("not the app's client secret");
		// Only the trade URL points at the refusing server; the auth URL still names the login
		// server, yet both are cleared after the refusal.
		CacheUtil.addTardeUrl(game.activity, refusing.getUrl());

		NaNoPay.getInstance().pay(Launch.order());
		Launch.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

		assertEquals("获取tradeNo失败", ShadowToast.getTextOfLatestToast());
		assertEquals(1, refusing.getRequestCount());
		assertNull(VivoUnionSDK.getPayInfo());
		assertEquals("", CacheUtil.getAuthUrl(game.activity));
		assertEquals("", CacheUtil.getTardeUrl(game.activity));
	}
}
