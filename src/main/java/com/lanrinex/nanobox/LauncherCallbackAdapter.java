package com.lanrinex.nanobox;

import android.app.Activity;

import com.lanrinex.nanobox.base.ILauncherCallback;

/**
 * Used by SplashActivity when the platform ships no PlatformLauncherCallback: does nothing.
 */
public class LauncherCallbackAdapter implements ILauncherCallback {

	@Override
	public void onCreate(Activity activity) {}
}
