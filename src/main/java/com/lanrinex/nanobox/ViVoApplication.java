/*
 * Initializes the vivo union SDK once when the application proxy is created, using the app id from
 * NaNoSDK's SDK params. The terminate, configuration-change and attach-context hooks do nothing.
 */
package com.lanrinex.nanobox;

import android.content.Context;
import android.content.res.Configuration;

import com.lanrinex.nanobox.base.IApplicationListener;
import com.lanrinex.nanobox.log.NaNoLog;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class ViVoApplication implements IApplicationListener {
    @Override
    public void onProxyCreate() {
        Context context = NaNoSDK.getInstance().getApplication();
        // This is the same APP_MONITOR_APPID key that VIVOSDK reads, so both use one app id.
        String appId = NaNoSDK.getInstance().getSDKParams().getString("APP_MONITOR_APPID");
        NaNoLog.d("NaNoSDK" , "appId:" + appId);
        //应用启动时初始化一次即可
        VivoUnionSDK.initSdk(context, appId, false);
    }

    @Override
    public void onProxyTerminate() {

    }

    @Override
    public void onProxyConfigutationChanged(Configuration newConfig) {

    }

    @Override
    public void onProxyAttachBaseContext(Context base) {

    }
}
