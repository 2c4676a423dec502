/*
 * Passes user actions to the user plugin. init takes the plugin from PluginFactory or falls back
 * to SimpleDefaultUser, and the other methods do nothing or return false while it is null. exit,
 * login, logout and accepted submitExtraData calls also report a call-success event through
 * SendCallSuccService. For any plugin other than the default, login first runs CheckMnqTask and
 * logs in only when isMnq is false; otherwise it shows a blocking dialog. submitExtraData checks
 * the data by its data type before passing it on.
 */
package com.lanrinex.nanobox.plugin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanrinex.nanobox.IUser;
import com.lanrinex.nanobox.NaNoSDK;
import com.lanrinex.nanobox.base.PluginFactory;
import com.lanrinex.nanobox.callsucc.SendCallSuccService;
import com.lanrinex.nanobox.impl.SimpleDefaultUser;
import com.lanrinex.nanobox.mnq.CheckMnqTask;
import com.lanrinex.nanobox.mnq.CheckResult;
import com.lanrinex.nanobox.mnq.DCheckListener;
import com.lanrinex.nanobox.param.UserExtraData;
import com.lanrinex.nanobox.verify.LoginResult;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NaNoUser {

	private static NaNoUser instance = null;
	/**
	 * Null until init runs.
	 */
	private IUser userPlugin;

	private NaNoUser() {}

	public void init() {
		//通过插件工厂来初始化插件
		userPlugin = (IUser) PluginFactory
				.getInstance().initPlugin(IUser.PLUGIN_TYPE);

		if (userPlugin == null) {
			// 假如无法完成初始化,则启用默认的实现类
			userPlugin = new SimpleDefaultUser();
		}
	}
	
	/**
	 * 判断指定方法在插件中是否可用
	 * @param funcName
	 * @return
	 */
	public boolean isSupport(String funcName) {
		if (userPlugin == null) {
			return false;
		}
		return userPlugin.isSupportMethod(funcName);
	}
	
	public void exit() {
		if (userPlugin == null) {
			return;
		}
		userPlugin.exit();
		SendCallSuccService.sendCallSucc(NaNoSDK.getInstance().getActivity(), "exitSDK", "require");
	}

	/**
	 * 启动登录插件
	 */
	public void login() {
		if (userPlugin == null) {
			return;
		}
		// The default implementation skips CheckMnqTask and logs in right away.
		if (userPlugin instanceof SimpleDefaultUser) {
			userPlugin.login();
			SendCallSuccService.sendCallSucc(NaNoSDK.getInstance().getActivity(), "login", "require");
		} else {
			CheckMnqTask task = new CheckMnqTask(
					NaNoSDK.getInstance().getActivity(), new DCheckListener() {
						@Override
						public void onCheckFinish(CheckResult result) {
							if (!result.isMnq()) {
								userPlugin.login();
								SendCallSuccService.sendCallSucc(NaNoSDK.getInstance().getActivity(), "login", "require");
							} else {
								int ruleCode = result.getRuleCode();
								int did = result.getDid();
								String tips = result.getTips();
								// Joins ruleCode and did with an underscore: ruleCode 3 and did 7
								// give "3_7" on the second line, and tips is added on a third line
								// only when it is non-empty.
								String message = "不支持当前设备，您已被限制进入游戏\n"
										+ ruleCode + "_" + did;
								if (!TextUtils.isEmpty(tips)) {
									message += ("\n" + tips);
								}
								// The dialog cannot be cancelled, and its only button just
								// dismisses it; login is never attempted on this branch.
								new AlertDialog.Builder(NaNoSDK.getInstance()
										.getActivity()).setCancelable(false)
										.setTitle("提示")
										.setMessage(message)
										.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();

													}
												}).create().show();
							}
						}
					});
			// Uses the same pool shape as the pay flow: 15 core threads, at most 80, a 30 s idle
			// timeout and a queue of 80, shut down once the task is handed to it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				int capacity = 80;
				LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(
						capacity);
				ThreadPoolExecutor executor = new ThreadPoolExecutor(
						15, capacity, 30,
						TimeUnit.SECONDS, workQueue);
				task.executeOnExecutor(executor);
				executor.shutdown();
			} else {
				task.execute();
			}
		}
	}

	/**
	 * 启动注销插件
	 */
	public void logout() {
		if (userPlugin == null) {
			return;
		}
		userPlugin.logout();
		SendCallSuccService.sendCallSucc(NaNoSDK.getInstance().getActivity(), "logout", "require");
	}

	/**
	 * 启动玩家数据上报插件
	 * 
	 * @param data
	 */
	public void submitExtraData(UserExtraData data) {
		if (userPlugin == null) {
			return;
		}
		// On failure a toast has already listed the missing fields and the plugin is not called.
		if (!checkExtraData(data)) {
			return;
		}
		userPlugin.submitExtraData(data);
	}
	
	/**
	 * checkData runs for every type, but its result is used only for types 2 to 6. Type 1 checks
	 * just serverID and serverName, and type 4 also needs roleLevelUpTime of at least 1. For
	 * example, a level-up with an empty roleName and roleLevelUpTime 0 shows "TYPE_LEVEL_UP"
	 * followed by [roleName][roleLevelUpTime].
	 */
	private boolean checkExtraData (UserExtraData uData) {
		String action = "";
		String tips = "";
		tips = checkData(uData);
		switch (uData.getDataType()) {
		case 1: {
			String data = "";
			if (uData.getServerID() < 0) {
				data += "[serverID]";
			}
			if (TextUtils.isEmpty(uData.getServerName())) {
				data += "[serverName]";
			}
			action = "TYPE_SELECT_SERVER";
			if (!TextUtils.isEmpty(data)) {
				tip(action + " 缺少参数:" + data);
				return false;
			}
			break;
		}
		case 2:
			action = "TYPE_CREATE_ROLE";
			if (!TextUtils.isEmpty(tips)) {
				tip(action + " 缺少参数:" + tips);
				return false;
			}
			break;
		case 3:
			action = "TYPE_ENTER_GAME";
			if (!TextUtils.isEmpty(tips)) {
				tip(action + " 缺少参数:" + tips);
				return false;
			}
			break;
		case 4: {
			action = "TYPE_LEVEL_UP";
			String data = "";
			if (!TextUtils.isEmpty(tips)) {
				data += tips;
			}
			if (uData.getRoleLevelUpTime() < 1) {
				data += "[roleLevelUpTime]";
			}
			if (!TextUtils.isEmpty(data)) {
				tip(action + " 缺少参数:" + data);
				return false;
			}
			break;
		}
		case 5:
			action = "TYPE_EXIT_GAME";
			if (!TextUtils.isEmpty(tips)) {
				tip(action + " 缺少参数:" + tips);
				return false;
			}
			break;
		case 6:
			action = "TYPE_CHANGE_NAME";
			if (!TextUtils.isEmpty(tips)) {
				tip(action + " 缺少参数:" + tips);
				return false;
			}
			break;
		// Any other data type passes unchecked and is reported with an empty action string.
		default:
			break;
		}
		// Reached only once the type's checks pass, so rejected data is never reported.
		SendCallSuccService.sendCallSucc(NaNoSDK.getInstance().getActivity(), action, "require");
		return true;
    }
    
	/**
	 * Collects every failing field instead of stopping at the first; an empty result means all
	 * passed. moneyNum, serverID and vip must be at least 0, roleCreateTime at least 1, and the
	 * strings non-empty.
	 */
	private String checkData(UserExtraData uData) {
		String result = "";
		if (uData.getMoneyNum() < 0) {
			result += "[moneyNum]";
		}
		if (uData.getRoleCreateTime() < 1) {
			result += "[roleCreateTime]";
		}
		if (TextUtils.isEmpty(uData.getRoleID())) {
			result += "[roleId]";
		}
		if (TextUtils.isEmpty(uData.getRoleName())) {
			result += "[roleName]";
		}
		if (TextUtils.isEmpty(uData.getRoleLevel())) {
			result += "[roleLevel]";
		}
		if (uData.getServerID() < 0) {
			result += "[serverID]";
		}
		if (TextUtils.isEmpty(uData.getServerName())) {
			result += "[serverName]";
		}
		if (uData.getVip() < 0) {
			result += "[vip]";
		}
		return result;
	}
	
	private void tip(String msg) {
		Toast.makeText(NaNoSDK.getInstance().getActivity(), msg,
				Toast.LENGTH_LONG).show();
	}

	public static NaNoUser getInstance() {
		if (instance == null) {
			instance = new NaNoUser();
		}
		return instance;
	}

	/**
	 * Forwarded without reporting a call-success event.
	 */
	public void onPostAuth(int resultCode, LoginResult user) {
		if (userPlugin == null) {
			return;
		}
		userPlugin.onPostAuth(resultCode, user);
	}

	/**
	 * 显示帐号中心
	 */
	public boolean showAccountCenter() {
		// Returns false until init has set a plugin.
		if (userPlugin == null) {
			return false;
		}
		return userPlugin.showAccountCenter();
	}
}
