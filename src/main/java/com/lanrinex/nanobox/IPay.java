/*
 * Declares the payment plugin contract: a type code, a callback base address, a prepay hook and a
 * pay entry.
 */
package com.lanrinex.nanobox;

import com.lanrinex.nanobox.param.PayParams;

/**
 * 支付插件
 */
public interface IPay extends IPlugin {
	int PLUGIN_TYPE = 2;
	String BASE_CALLBACK_URL = "https://notify.example/api/notify/platform_mark/";
	void pay(PayParams payParams);

	void onPrePay();
}
