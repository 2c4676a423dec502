package com.lanrinex.nanobox.impl;

import com.lanrinex.nanobox.IPay;
import com.lanrinex.nanobox.log.NaNoLog;
import com.lanrinex.nanobox.param.PayParams;

/**
 * Used when the plugin config names no pay class: supports nothing.
 */
public class SimpleDefaultPay implements IPay {

	@Override
	public boolean isSupportMethod(String methodName) {
		return false;
	}

	@Override
	public void pay(PayParams payParams) {
		NaNoLog.e("no pay plugin, the order is not paid.");
	}

	@Override
	public void onPrePay() {}
}
