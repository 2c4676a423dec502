package com.lanrinex.nanobox.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

public class ProgressUtil {

	/**
	 * Shows a spinner with the message that the user cannot cancel, and returns it.
	 */
	public static Dialog showProgressTip(Activity activity, String msg) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(msg);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	public static void hideProgressTip(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
