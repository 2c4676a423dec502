/*
 * Gets one of two calls, doSwitch or noSwitch, as a check's outcome.
 */
package com.lanrinex.nanobox.sp;

/**
 * 计费点检查结果
 */
public interface NaNo_SP_CheckListener {

	void doSwitch();

	void noSwitch();
}
