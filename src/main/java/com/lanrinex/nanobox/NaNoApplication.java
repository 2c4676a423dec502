package com.lanrinex.nanobox;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The game names this class as its Application in the manifest, so NaNoSDK loads its settings
 * and application listeners before anything else runs.
 */
public class NaNoApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		NaNoSDK.getInstance().onAppAttachBaseContext(this, base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		NaNoSDK.getInstance().onAppCreate(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		NaNoSDK.getInstance().onAppConfigurationChanged(this, newConfig);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		NaNoSDK.getInstance().onAppTerminate();
	}
}
