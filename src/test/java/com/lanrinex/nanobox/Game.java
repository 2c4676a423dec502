package com.lanrinex.nanobox;

import com.lanrinex.nanobox.base.INaNoSDKListener;
import com.lanrinex.nanobox.plugin.NaNoUser;
import com.lanrinex.nanobox.utils.CacheUtil;
import com.lanrinex.sgzclient.Launch;
import com.lanrinex.sgzclient.MainActivity;

import nanoserver.NaNoServer;

import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The example game started as the launcher starts it, with a listener that records every
 * callback as "name arg arg".
 */
class Game {

	final List<String> calls = new CopyOnWriteArrayList<String>();
	final MainActivity activity;

	Game() {
		// NaNoSDK outlives each test's application: drop the listeners of earlier tests.
		NaNoSDK.getInstance().getListeners().clear();
		NaNoSDK.getInstance().setSDKListener(record(INaNoSDKListener.class, calls));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Logs in through vivo against a NaNo server stand-in and waits for the auth result. */
	NaNoServer login() throws Exception {
		NaNoServer server = NaNoServer.start(NaNoSDK.getInstance().getAppClientSecret());
		CacheUtil.addAuthUrl(activity, server.getUrl());
		NaNoUser.getInstance().login();
		await("onAuthResult");
		return server;
	}

	/** Runs the main looper until a callback starting with this text has come. */
	void await(String call) throws InterruptedException {
		Launch.waitFor(() -> has(call));
	}

	boolean has(String call) {
		for (String c : calls) {
			if (c.startsWith(call)) {
				return true;
			}
		}
		return false;
	}

	/** An implementation of the interface that records each call. */
	static <T> T record(Class<T> type, List<String> calls) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, m, args) -> {
			if (m.getName().equals("equals")) {
				return proxy == args[0];
			}
			if (m.getName().equals("hashCode")) {
				return System.identityHashCode(proxy);
			}
			StringBuilder call = new StringBuilder(m.getName());
			for (Object arg : args == null ? new Object[0] : args) {
				call.append(' ').append(arg instanceof Object[] ? Arrays.toString((Object[]) arg) : arg);
			}
			calls.add(call.toString());
			return null;
		}));
	}
}
