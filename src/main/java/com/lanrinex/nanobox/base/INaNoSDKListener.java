package com.lanrinex.nanobox.base;

import com.lanrinex.nanobox.verify.LoginResult;

/**
 * The game's listener: every result of the SDK reaches it.
 */
public interface INaNoSDKListener {

	void onResult(int code, String msg);

	void onLoginResult(String result);

	void onSwitchAccount(String result);

	void onSwitchAccount();

	void onLogout();

	void onAuthResult(LoginResult result);

	void onRequestPermissionSuccess(int requestCode, String permissions);
}
