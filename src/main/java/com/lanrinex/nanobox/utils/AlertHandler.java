/*
 * Builds and shows a two-button AlertDialog on the given activity in one call; the caller gives
 * the texts and one click listener per button.
 */
package com.lanrinex.nanobox.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class AlertHandler {

	/**
	 * Shows a dialog that only its two buttons close.
	 */
	public static void showAlertDialog(Activity activity, String title, String message,
			String positive, String negative, DialogInterface.OnClickListener onPositive,
			DialogInterface.OnClickListener onNegative) {
		// Back and outside taps are ignored; a button click still closes the dialog even when its
		// listener is null.
		new AlertDialog.Builder(activity).setCancelable(false)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(positive, onPositive)
				.setNegativeButton(negative, onNegative)
				.create().show();
	}
}
