package com.lanrinex.nanobox.base;

import android.content.Context;
import android.content.res.Configuration;

/**
 * A class named in the meta-data nano_application_proxy_name: NaNoSDK builds it and passes the
 * application's events on.
 */
public interface IApplicationListener {

	void onProxyCreate();

	void onProxyTerminate();

	void onProxyConfigutationChanged(Configuration newConfig);

	void onProxyAttachBaseContext(Context base);
}
