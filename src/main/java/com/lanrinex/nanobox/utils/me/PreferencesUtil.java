package com.lanrinex.nanobox.utils.me;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * sp工具
 * 
 */
public class PreferencesUtil {

	/**
	 * 清除作用域下的数据
	 * 
	 * @param context
	 *            上下文
	 * @param spName
	 *            上下文名
	 * @return 是否成功
	 */
	public static boolean clear(Context context, String spName) {
		boolean flag = false;
		try {
			flag = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit()
					.clear().commit();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 获取xml中的值
	 * 
	 * @param spName
	 *            作用域名
	 * @param valueName
	 *            值名
	 * @param defaultVal
	 *            默认值
	 */
	public static boolean getBoolean(Context context, String spName,
			String valueName, boolean defaultVal) {
		try {
			SharedPreferences sp = context.getSharedPreferences(spName,
					Context.MODE_PRIVATE);
			return sp.getBoolean(valueName, defaultVal);
		} catch (Exception e) {
			e.printStackTrace();
			return defaultVal;
		}
	}

	/**
	 * 获取xml中的值
	 * 
	 * @param spName
	 *            作用域名
	 * @param valueName
	 *            值名
	 * @param defaultVal
	 *            默认值
	 */
	public static float getFloat(Context context, String spName,
			String valueName, float defaultVal) {
		try {
			SharedPreferences sp = context.getSharedPreferences(spName,
					Context.MODE_PRIVATE);
			return sp.getFloat(valueName, defaultVal);
		} catch (Exception e) {
			e.printStackTrace();
			return defaultVal;
		}
	}

	/**
	 * 获取xml中的值
	 * 
	 * @param spName
	 *            作用域名
	 * @param valueName
	 *            值名
	 * @param defaultVal
	 *            默认值
	 */
	public static int getInt(Context context, String spName, String valueName,
			int defaultVal) {
		try {
			SharedPreferences sp = context.getSharedPreferences(spName,
					Context.MODE_PRIVATE);
			return sp.getInt(valueName, defaultVal);
		} catch (Exception e) {
			e.printStackTrace();
			return defaultVal;
		}
	}

	/**
	 * 获取xml中的值
	 * 
	 * @param spName
	 *            作用域名
	 * @param valueName
	 *            值名
	 * @param defaultVal
	 *            默认值
	 */
	public static long getLong(Context context, String spName,
			String valueName, long defaultVal) {
		try {
			SharedPreferences sp = context.getSharedPreferences(spName,
					Context.MODE_PRIVATE);
			return sp.getLong(valueName, defaultVal);
		} catch (Exception e) {
			e.printStackTrace();
			return defaultVal;
		}
	}

	/**
	 * 获取xml中的值
	 * 
	 * @param spName
	 *            作用域名
	 */
	public static Map<String, ?> getMap(Context context, String spName) {
		try {
			SharedPreferences sp = context.getSharedPreferences(spName,
					Context.MODE_PRIVATE);
			return sp.getAll();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取xml中的值
	 * 
	 * @param spName
	 *            作用域名
	 * @param valueName
	 *            值名
	 * @param defaultVal
	 *            默认值
	 */
	public static String getString(Context context, String spName,
			String valueName, String defaultVal) {
		try {
			SharedPreferences sp = context.getSharedPreferences(spName,
					Context.MODE_PRIVATE);
			return sp.getString(valueName, defaultVal);
		} catch (Exception e) {
			e.printStackTrace();
			return defaultVal;
		}
	}

	/**
	 * 存储xml数据
	 * 
	 * @param spName
	 *            作用域名
	 * @param valueName
	 *            值名
	 * @param value
	 *            值
	 * @return 是否成功
	 */
	public static boolean putBoolean(Context context, String spName,
			String valueName, Boolean value) {
		boolean flag = false;
		try {
			flag = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit()
					.putBoolean(valueName, value).commit();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 存储xml数据
	 * 
	 * @param spName
	 *            作用域名
	 * @param valueName
	 *            值名
	 * @param value
	 *            值
	 * @return 是否成功
	 */
	public static boolean putFloat(Context context, String spName,
			String valueName, float value) {
		boolean flag = false;
		try {
			flag = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit()
					.putFloat(valueName, value).commit();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 存储xml数据
	 * 
	 * @param spName
	 *            作用域名
	 * @param valueName
	 *            值名
	 * @param value
	 *            值
	 * @return 是否成功
	 */
	public static boolean putInt(Context context, String spName,
			String valueName, int value) {
		boolean flag = false;
		try {
			flag = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit()
					.putInt(valueName, value).commit();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 存储xml数据
	 * 
	 * @param spName
	 *            作用域名
	 * @param valueName
	 *            值名
	 * @param value
	 *            值
	 * @return 是否成功
	 */
	public static boolean putLong(Context context, String spName,
			String valueName, long value) {
		boolean flag = false;
		try {
			flag = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit()
					.putLong(valueName, value).commit();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 存储xml数据
	 * 
	 * @param spName
	 *            作用域名
	 * @return 是否成功
	 */
	public static boolean putMap(Context context, String spName,
			Map<String, ?> keyValue) {
		boolean flag = false;
		SharedPreferences.Editor editor = null;
		Object valueobj;
		try {
			editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
					.edit();
			for (String key : keyValue.keySet()) {
				valueobj = keyValue.get(key);

				if (valueobj instanceof Integer) {
					editor.putInt(key,
							Integer.valueOf(String.valueOf(valueobj)));
				} else if (valueobj instanceof Boolean) {
					editor.putBoolean(key,
							Boolean.valueOf(String.valueOf(valueobj)));
				} else if (valueobj instanceof Float) {
					editor.putFloat(key,
							Float.valueOf(String.valueOf(valueobj)));
				} else if (valueobj instanceof Long) {
					editor.putLong(key, Long.valueOf(String.valueOf(valueobj)));
				} else if (valueobj instanceof String) {
					editor.putString(key, String.valueOf(valueobj));
				}
			}
			flag = editor.commit();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * 存储xml数据
	 * 
	 * @param spName
	 *            作用域名
	 * @param valueName
	 *            值名
	 * @param value
	 *            值
	 * @return 是否成功
	 */
	public static boolean putString(Context context, String spName,
			String valueName, String value) {
		boolean flag = false;
		try {
			flag = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit()
					.putString(valueName, value).commit();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}
}
