/*
 * Declares the user plugin's calls for login, logout, account switching, role data, gift codes,
 * exit and auth results, under plugin type 1.
 */
package com.lanrinex.nanobox;

import com.lanrinex.nanobox.param.UserExtraData;
import com.lanrinex.nanobox.verify.LoginResult;

/**
 * 用户插件
 */
public interface IUser extends IPlugin {
	int PLUGIN_TYPE = 1;

	void login();

	void logout();

	void switchLogin();

	void realNameRegister();

	void queryAntiAddiction();

	void submitExtraData(UserExtraData data);

	boolean showAccountCenter();

	void postGiftCode(String giftCode);

	void exit();

	void onPostAuth(int type, LoginResult result);
}
