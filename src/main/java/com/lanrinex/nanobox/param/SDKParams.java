/*
 * Wraps the developer config Properties with lookups only: contains tests a key and getString
 * returns its value, or null when the key is absent.
 */
package com.lanrinex.nanobox.param;

import java.util.Properties;

/**
 * The keys of assets/nano_developer_config.properties.
 */
public class SDKParams {

	private Properties configs;

	public SDKParams(Properties configs) {
		this.configs = configs;
	}

	public boolean contains(String key) {
		return configs.containsKey(key);
	}

	public String getString(String key) {
		return configs.getProperty(key);
	}
}
