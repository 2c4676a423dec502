/*
 * Provides an IUser base in which every account action does nothing and isSupportMethod and
 * showAccountCenter return false. Only onPostAuth acts, passing a successful auth result to every
 * SDK listener.
 */
package com.lanrinex.nanobox;

import com.lanrinex.nanobox.base.INaNoSDKListener;
import com.lanrinex.nanobox.log.NaNoLog;
import com.lanrinex.nanobox.param.UserExtraData;
import com.lanrinex.nanobox.verify.LoginResult;

public class NaNoUserAdapter implements IUser {

	@Override
	public void exit() {}

	@Override
	public boolean isSupportMethod(String methodName) {
		return false;
	}

	@Override
	public void login() {}

	@Override
	public void logout() {}
	
	@Override
	public void switchLogin() {}
	@Override
	public void realNameRegister() {}
	@Override
	public void queryAntiAddiction() {}
	@Override
	public void submitExtraData(UserExtraData data) {}
	@Override
	public boolean showAccountCenter() { return false; }

	@Override
	public void postGiftCode(String giftCode) {}

	@Override
	public void onPostAuth(int type,LoginResult result) {
		// 1 means the auth succeeded
		if(type == 1){
			// Any other type value, such as the 0 that NaNoSDK sends on failure, notifies no
			// listener.
			for(INaNoSDKListener listener : NaNoSDK.getInstance().getListeners()){
				listener.onAuthResult(result);
			}
			NaNoLog.d("登陆验证数据成功返回");
		}
	}

}
