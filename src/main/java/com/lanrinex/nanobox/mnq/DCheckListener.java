/*
 * Receives CheckMnqTask's result on the main thread, unless the activity is finishing.
 */
package com.lanrinex.nanobox.mnq;

public interface DCheckListener {

	void onCheckFinish(CheckResult result);
}
