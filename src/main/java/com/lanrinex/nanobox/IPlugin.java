/*
 * Lets a caller ask a plugin whether it handles a method, by name.
 */
package com.lanrinex.nanobox;

/**
 * 插件基类
 */
public interface IPlugin {
	boolean isSupportMethod(String methodName);
}
