package com.lanrinex.nanobox.callsucc;

import android.content.Context;

import com.lanrinex.nanobox.NaNoSDK;
import com.lanrinex.nanobox.log.NaNoLog;
import com.lanrinex.nanobox.utils.NaNoHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the NaNo server which SDK call the game made.
 */
public class SendCallSuccService {

	/**
	 * Posts app_id, action and type to nano_server_url off the main thread; without that setting
	 * the call is only logged.
	 */
	public static void sendCallSucc(Context context, String action, String type) {
		NaNoLog.d("call " + action + " (" + type + ")");
		final String url = NaNoSDK.getInstance().getNaNoServerURL();
		if (url == null) {
			return;
		}
		final Map<String, String> params = new HashMap<String, String>();
		params.put("app_id", NaNoSDK.getInstance().getAppId());
		params.put("action", action);
		params.put("type", type);
		new Thread(new Runnable() {
			@Override
			public void run() {
				NaNoHttpUtils.httpPost(url, params);
			}
		}).start();
	}
}
