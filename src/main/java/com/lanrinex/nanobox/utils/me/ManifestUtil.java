/*
 * Reads values from the meta-data block of the running app's own manifest and turns them into
 * booleans, ints or strings. Each typed getter calls readKey, which asks the PackageManager for
 * this package's ApplicationInfo with meta-data, then converts the raw value by its runtime type.
 * A missing key, a value of an unmatched type or any exception gives the caller's default, while
 * getObj hands back the raw object or null.
 */
package com.lanrinex.nanobox.utils.me;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取Manifest中的信息的工具类
 * 
 */
public class ManifestUtil {

	/**
	 * 获取布尔数据
	 * 
	 * @param key
	 *            萝卜key
	 * @param defaultVal
	 *            默认值
	 * @return 返回头文件指定的数据
	 */
	public static Boolean getBoolean(Context context, String key,
			boolean defaultVal) {
		try {
			Boolean res = defaultVal;
			Object obj = readKey(context, key);
			if (obj instanceof Boolean) {
				res = (Boolean) obj;
			} else if (obj instanceof String) {
				// Boolean.valueOf is true only for "true" in any letter case, so a text value such
				// as "yes" gives false, not the default.
				res = Boolean.valueOf((String) obj);
			} else {
				res = defaultVal;
			}
			return res;
		} catch (Exception e) {
			e.printStackTrace();
			return defaultVal;
		}
	}

	/**
	 * 获取整型数据
	 * 
	 * @param key
	 *            萝卜key
	 * @param defaultVal
	 *            默认值
	 * @return 返回头文件指定的数据
	 */
	public static int getInt(Context context, String key, int defaultVal) {
		try {
			Object obj = readKey(context, key);
			int res = defaultVal;
			if (obj instanceof Integer) {
				res = (Integer) obj;
			} else if (obj instanceof String) {
				// A string that is not a decimal integer throws NumberFormatException, which the
				// catch below turns into defaultVal.
				res = Integer.valueOf((String) obj);
			} else {
				res = defaultVal;
			}
			return res;
		} catch (Exception e) {
			e.printStackTrace();
			return defaultVal;
		}
	}

	/**
	 * 获取清单中的数据
	 * 
	 * @param key
	 *            对应数据的key
	 */
	public static Object getObj(Context context, String key) {

		return readKey(context, key);
	}

	/**
	 * 获取字符串
	 * 
	 * @param key
	 *            萝卜key
	 * @param defaultVal
	 *            默认值
	 * @return 返回头文件指定的字符串数据
	 */
	public static String getString(Context context, String key, String defaultVal) {
		try {
			String res = defaultVal;
			Object obj = readKey(context, key);
			if (obj instanceof String) {
				res = (String) obj;
			} else if (obj instanceof Integer) {
				// Non-string values become text here, e.g. an Integer 5 gives "5"; any other type,
				// such as a Float, gives defaultVal.
				res = "" + obj;
			} else if (obj instanceof Boolean) {
				res = "" + obj;
			} else {
				res = defaultVal;
			}
			return res;
		} catch (Exception e) {
			e.printStackTrace();
			return defaultVal;
		}
	}

	/**
	 * 读取key
	 * 
	 * @param key
	 *            插件key
	 * @return 返回头文件指定key的值
	 */
	private static Object readKey(Context context, String key) {
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// A package without any meta-data has a null Bundle, so this guard returns null and
			// each typed getter then falls back to its default.
			return appInfo.metaData == null ? null : appInfo.metaData.get(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

}
