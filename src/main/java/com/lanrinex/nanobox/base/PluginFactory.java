package com.lanrinex.nanobox.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanrinex.nanobox.NaNoSDK;
import com.lanrinex.nanobox.log.NaNoLog;
import com.lanrinex.nanobox.param.SDKParams;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.util.Properties;

/**
 * 插件工厂: reads which class serves each plugin type and the developer config from the assets.
 */
public class PluginFactory {

	private static final String PLUGIN_CONFIG = "nano_plugin_config.properties";
	private static final String DEVELOPER_CONFIG = "nano_developer_config.properties";

	private static PluginFactory instance;
	private Properties supportedPlugins = new Properties();

	private PluginFactory() {}

	public static PluginFactory getInstance() {
		if (instance == null) {
			instance = new PluginFactory();
		}
		return instance;
	}

	/**
	 * The plugin config maps a plugin type number to a class name, e.g.
	 * 1=com.lanrinex.nanobox.VIVOUser.
	 */
	public void loadPluginInfo(Context context) {
		supportedPlugins = loadAssetProperties(context, PLUGIN_CONFIG);
	}

	public SDKParams getSDKParams(Context context) {
		return new SDKParams(loadAssetProperties(context, DEVELOPER_CONFIG));
	}

	/**
	 * The application's meta-data, or an empty Bundle when it has none.
	 */
	public Bundle getMetaData(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				return appInfo.metaData;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return new Bundle();
	}

	/**
	 * Builds the class listed for this type with the current Activity. Returns null when none is
	 * listed or it cannot be built.
	 */
	public Object initPlugin(int type) {
		String pluginName = supportedPlugins.getProperty(String.valueOf(type));
		if (TextUtils.isEmpty(pluginName)) {
			NaNoLog.e("no plugin for type " + type);
			return null;
		}
		try {
			Class<?> pluginClass = Class.forName(pluginName);
			Constructor<?> c = pluginClass.getDeclaredConstructor(Activity.class);
			return c.newInstance(NaNoSDK.getInstance().getActivity());
		} catch (Exception e) {
			e.printStackTrace();
			NaNoLog.e("init plugin error: " + pluginName);
		}
		return null;
	}

	/**
	 * A missing or unreadable file gives no keys.
	 */
	private Properties loadAssetProperties(Context context, String fileName) {
		Properties properties = new Properties();
		try {
			Reader reader = new InputStreamReader(context.getAssets().open(fileName), "UTF-8");
			properties.load(reader);
			reader.close();
		} catch (Exception e) {
			NaNoLog.e("can not read assets/" + fileName + ": " + e);
		}
		return properties;
	}
}
