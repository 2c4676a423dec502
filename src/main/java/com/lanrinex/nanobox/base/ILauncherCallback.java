/*
 * Hook that gets handed an activity when it is created.
 */
package com.lanrinex.nanobox.base;

import android.app.Activity;

public interface ILauncherCallback {

	void onCreate(Activity activity);
}
