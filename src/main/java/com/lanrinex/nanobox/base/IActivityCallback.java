/*
 * Lists the activity events NaNoSDK passes on, one per Activity callback; MainActivity hands all
 * of them to NaNoSDK except the deprecated no-argument onCreate, which has no Bundle to pass.
 */
package com.lanrinex.nanobox.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Receives the game activity's events that NaNoSDK forwards.
 */
public interface IActivityCallback {

	void onActivityResult(int requestCode, int resultCode, Intent data);

	@Deprecated
	void onCreate();

	void onCreate(Bundle savedInstanceState);

	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onNewIntent(Intent intent);

	void onSaveInstanceState(Bundle outState);

	void onConfigurationChanged(Configuration newConfig);

	void onWindowFocusChanged(boolean hasFocus);

	void onBackPressed();

	void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
