/*
 * Declares a plugin that checks the pay params for a charge point and reports the outcome to the
 * given listener.
 */
package com.lanrinex.nanobox;

import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.sp.NaNo_SP_CheckListener;

/**
 * 计费点检查插件
 */
public interface ISP extends IPlugin {
	
	void checkSP(PayParams payParams, NaNo_SP_CheckListener listener);
}
