/*
 * Decides, before a payment, whether a separately loaded SP plugin handles the PayParams. checkSP
 * reads the manifest boolean "NeedSP", which defaults to false. When it is set, checkSP loads the
 * class named by CLASS_NAME_OF_SP by reflection, builds it with the SDK's Activity and hands it
 * the params and listener. Otherwise, or on any exception in that block, including one from the
 * plugin's checkSP, it calls noSwitch so the caller pays itself.
 */
package com.lanrinex.nanobox.plugin;

import android.app.Activity;

import com.lanrinex.nanobox.ISP;
import com.lanrinex.nanobox.NaNoSDK;
import com.lanrinex.nanobox.log.NaNoLog;
import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.sp.NaNo_SP_CheckListener;
import com.lanrinex.nanobox.utils.me.ManifestUtil;

import java.lang.reflect.Constructor;

public class NaNoSP {

    private static NaNoSP instance = null;
    private final static String CLASS_NAME_OF_SP = "com.sx.nnb.NNSPSDK";
    /**
     * Replaced with a new instance on each checkSP call that has the flag set.
     */
    private ISP spPlugin;

    private NaNoSP() {}

    public static NaNoSP getInstance() {
        if (instance == null) {
            instance = new NaNoSP();
        }
        return instance;
    }

    public void checkSP(PayParams params, NaNo_SP_CheckListener listener) {
        try {
            if (ManifestUtil.getBoolean(NaNoSDK.getInstance().getActivity(), "NeedSP", false)) {
                Class<?> spClass = Class.forName(CLASS_NAME_OF_SP);
                Constructor<?> c = spClass
                        .getDeclaredConstructor(Activity.class);
                spPlugin = (ISP) c.newInstance(NaNoSDK.getInstance()
                        .getActivity());
                if (spPlugin == null) {
                    listener.noSwitch();
                } else {
                    spPlugin.checkSP(params, listener);
                }
            } else {
                listener.noSwitch();
            }

        } catch (Exception e) {
            e.printStackTrace();
            NaNoLog.e("load sp plugin error.");
            listener.noSwitch();
        }

    }

}
