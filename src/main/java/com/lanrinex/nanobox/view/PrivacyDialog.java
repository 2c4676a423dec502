/*
 * Shows the terms dialog with the given URL in its message and one agree button; a click dismisses
 * it and then calls the listener, which must not be null.
 */
package com.lanrinex.nanobox.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 隐私协议对话框: cannot be cancelled; only "同意" closes it.
 */
public class PrivacyDialog {

	public interface OnAgreeListener {
		void onAgree();
	}

	public static void show(Activity activity, String url, final OnAgreeListener listener) {
		new AlertDialog.Builder(activity).setCancelable(false)
				.setTitle("用户协议和隐私政策")
				.setMessage("请阅读并同意用户协议和隐私政策后进入游戏:\n" + url)
				.setPositiveButton("同意", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Dismissed before onAgree runs, so the dialog is already closing when the
						// listener, for example, starts the next activity.
						dialog.dismiss();
						listener.onAgree();
					}
				}).create().show();
	}
}
