package com.lanrinex.nanobox.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.Iterator;
import java.util.List;

public class PermissionUtil {

	/**
	 * Removes every granted permission from the list, so only the missing ones are left, and
	 * returns true when none is missing.
	 */
	public static boolean checkPermissionAllGranted(Activity activity, List<String> permissions) {
		Iterator<String> it = permissions.iterator();
		while (it.hasNext()) {
			if (ContextCompat.checkSelfPermission(activity, it.next()) == PackageManager.PERMISSION_GRANTED) {
				it.remove();
			}
		}
		return permissions.isEmpty();
	}
}
