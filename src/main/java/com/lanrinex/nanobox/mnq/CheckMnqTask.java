package com.lanrinex.nanobox.mnq;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;

/**
 * 模拟器检测: looks for well-known emulator signs in the device's build values in the background
 * and hands the result to the listener on the main thread.
 */
public class CheckMnqTask extends AsyncTask<Void, Void, CheckResult> {

	private Activity activity;
	private DCheckListener listener;

	public CheckMnqTask(Activity activity, DCheckListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	protected CheckResult doInBackground(Void... params) {
		// Rule numbers follow this order: 1 fingerprint, 2 model, 3 hardware, 4 manufacturer.
		boolean[] signs = {
				Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator"),
				Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for"),
				"goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE) || "vbox86".equals(Build.HARDWARE),
				Build.MANUFACTURER.contains("Genymotion") };
		String[] names = { "fingerprint", "model", "hardware", "manufacturer" };
		int ruleCode = 0;
		int did = 0;
		StringBuilder tips = new StringBuilder();
		for (int i = 0; i < signs.length; i++) {
			if (signs[i]) {
				if (did == 0) {
					ruleCode = i + 1;
				} else {
					tips.append(",");
				}
				did++;
				tips.append(names[i]);
			}
		}
		return new CheckResult(ruleCode, did, tips.toString());
	}

	@Override
	protected void onPostExecute(CheckResult result) {
		if (!activity.isFinishing()) {
			listener.onCheckFinish(result);
		}
	}
}
