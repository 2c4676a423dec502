/*
 * Adapts VIVOSDK to NaNoUserAdapter, forwarding login, logout, extra data and exit with the
 * activity given at construction. Creating the object initializes the SDK, so NaNoSDK must already
 * hold its SDK params and activity.
 */
package com.lanrinex.nanobox;

import android.app.Activity;

import com.lanrinex.nanobox.param.UserExtraData;

public class VIVOUser extends NaNoUserAdapter {

    private String[] supprotMethodStrings = { "login", "logout", "submitExtraData", "exit" };

    private Activity mActivity;

    public VIVOUser(Activity act) {
        mActivity = act;
        VIVOSDK.getInstance().initSDK(NaNoSDK.getInstance().getSDKParams());
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // The match is an exact, case-sensitive comparison against the four names in
        // supprotMethodStrings.
        for (String str : supprotMethodStrings) {
            if (str.equals(methodName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void login() {

        VIVOSDK.getInstance().login(mActivity);
    }

    @Override
    public void logout() {
        VIVOSDK.getInstance().logout(mActivity);
    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {
        VIVOSDK.getInstance().submitExtraData(mActivity ,userExtraData);
    }

    @Override
    public void exit() {
        VIVOSDK.getInstance().exitSDK(mActivity);
    }

}
