/*
 * Pay plugin that supports only the "pay" method and hands each order, together with the activity
 * it was built with, to VIVOSDK; onPrePay does nothing.
 */
package com.lanrinex.nanobox;

import android.app.Activity;

import com.lanrinex.nanobox.param.PayParams;

import java.util.Arrays;

public class VIVOPay implements IPay {

    /**
     * Lookups go through Arrays.asList, so a method name matches only by exact, case-sensitive
     * equality.
     */
    private String[] supprotMethodStrings = { "pay" };

    private Activity mActivity;

    public VIVOPay(Activity act) {
        mActivity = act;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.asList(supprotMethodStrings).contains(methodName);
    }

    @Override
    public void pay(PayParams payParams) {
        VIVOSDK.getInstance().pay(mActivity, payParams);
    }

    @Override
    public void onPrePay() {

    }
}
