/*
 * Talks to the NaNo server for login verification, update checks and order creation. Each public
 * request gathers app and platform settings from the NaNoSDK singleton into a string map and signs
 * it with signParams (keys sorted, empty values dropped, client secret appended, MD5). It then
 * adds the result as sign and posts the map with NaNoHttpUtils. Auth and trade replies go through
 * parseAuthResult and parseTradeResult, which cache the server-supplied auth and trade URLs on
 * success and clear them through CacheUtil on failure, returning a failed LoginResult or null.
 */
package com.lanrinex.nanobox.verify;

import android.app.Activity;
import android.text.TextUtils;

import com.lanrinex.nanobox.NaNoSDK;
import com.lanrinex.nanobox.log.NaNoLog;
import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.utils.CacheUtil;
import com.lanrinex.nanobox.utils.EncryptUtils;
import com.lanrinex.nanobox.utils.NaNoHttpUtils;
import com.lanrinex.nanobox.utils.me.AppUtil;
import com.lanrinex.nanobox.utils.me.ManifestUtil;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NaNoSDK 中转结构类
 * 
 */
public class NaNoProxy {

	/**
	 * 获取鉴权信息
	 * 
	 * @param token
	 */
	public static LoginResult auth(VerifyToken token) {
		// Any exception here, including one from the HTTP post or a null token, clears the cached
		// URLs and ends with a failed LoginResult rather than propagating.
		try {
			String appId = NaNoSDK.getInstance().getAppId();
			String appClientSecret = NaNoSDK.getInstance().getAppClientSecret();
			String platformMark = NaNoSDK.getInstance().getPlatformMark();
			String platformSDKVersionCode = NaNoSDK.getInstance().getChannelSDKVersionCode();
            String sdkMark = NaNoSDK.getInstance().getSdkMark();
            String pkgMark = NaNoSDK.getInstance().getPkgMark();
			String accessToken = token.getAccessToken();
			String userId = token.getUserId();
			String extData = token.getExtraData();
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("version", "1.6");
			params.put("app_id", appId);
			params.put("access_token", accessToken);
			// Null user id and extra data become empty strings; signParams leaves empty values out
			// of the signature, so they add nothing to sign.
			params.put("user_id", userId == null ? "" : userId);
			params.put("ext_data", (extData == null ? "" : extData));
			params.put("platform_mark", platformMark);
			params.put("sdk", sdkMark);
			params.put("pkg_mark", pkgMark);
			params.put("platform_sdk_version", platformSDKVersionCode);
			params.put("is_test", token.isTest() ? "1" : "0");
			params.put("sign_type", "MD5");
			// The signature is taken before sign is added, so sign never covers itself; a
			// parameter put after this line would be posted but not signed.
			String sign = signParams(params, appClientSecret);
			params.put("sign", sign);

			String result = NaNoHttpUtils.httpPost(NaNoSDK.getInstance().getAuthURL(), params);
			
			return parseAuthResult(result, accessToken);
		} catch (Exception e) {
			CacheUtil.clearAuthAndTardeUrl(NaNoSDK.getInstance().getActivity());
			NaNoLog.e("NaNoServer auth exception : " + e.toString());
			e.printStackTrace();
		}
		return new LoginResult();
	}
	
	public static String checkUpdate(Activity context){
		String ret  = "";
		boolean nano_update_flag = false;
		String checkUpdateURL = "";
		// Both manifest entries are needed: with the flag false or the URL empty no request is
		// made and the method returns an empty string.
		nano_update_flag = ManifestUtil.getBoolean(context, "nano_update_flag", false);
		checkUpdateURL =  ManifestUtil.getString(context, "nano_check_update_url", "");
		if(nano_update_flag  && !TextUtils.isEmpty(checkUpdateURL)){
			
			String appId = NaNoSDK.getInstance().getAppId();
			String appClientSecret = NaNoSDK.getInstance().getAppClientSecret();
			String platformSDKVersionCode = NaNoSDK.getInstance().getChannelSDKVersionCode();
			String platformMark = NaNoSDK.getInstance().getPlatformMark();
			String sdkMark = NaNoSDK.getInstance().getSdkMark();
			String pkgMark = NaNoSDK.getInstance().getPkgMark();
			// For the develop platform mark, the id, secret, mark and SDK version are replaced by
			// fixed values before signing.
			if ("develop".equals(platformMark)) {
				platformSDKVersionCode = "2";
				platformMark = "malxzg";
				appId = "YOUR_APP_ID";
				appClientSecret = "YOUR_APP_CLIENT_SECRET";
			}
			
			int version_code = AppUtil.getVersionCode(context);
			Map<String,String> params = new HashMap<String, String>();
			params.put("version", "1.6");
			params.put("platform_sdk_version", platformSDKVersionCode);
			params.put("app_id", appId);
			params.put("platform_mark", platformMark);
			params.put("sdk", sdkMark);
			params.put("pkg_mark", pkgMark);
			// chlid_platform_mark and ext_data are sent empty, so they are posted but not part of
			// the signature.
			params.put("chlid_platform_mark", "");
			params.put("version_code", version_code+"");
			params.put("ext_data", "");
			params.put("sign_type", "MD5");
			String sign = signParams(params, appClientSecret);
			params.put("sign", sign);
			// The raw response text is returned unparsed, and an exception from the post is not
			// caught in this method.
			ret = NaNoHttpUtils.httpPost(checkUpdateURL,params);
		}
		return ret;
	}
	
	private static TreeMap<String, String> getSortMap(Map<String, String> map) {
		// The comparator gives the same order as String.compareTo, comparing UTF-16 code units, so
		// upper-case keys sort before lower-case ones, e.g. "Z" before "a".
		TreeMap<String, String> tree = new TreeMap<String, String>(
				new Comparator<String>() {
					@Override
					public int compare(String name1, String name2) {
						return name1.compareTo(name2); // 申明key排序方式
					}
				});
		tree.putAll(map);
		return tree;
	}

	/**
	 * 获取订单号和支付参数串
	 * 
	 * @param params
	 */
	public static TradeResult getTradeNo(PayParams params) {
		try {
			String appClientSecret = NaNoSDK.getInstance().getAppClientSecret();
			String appId = NaNoSDK.getInstance().getAppId();
			String productId = params.getProductId();
			String orderNo = params.getOrderNo();
			String orderName = params.getOrderName();
			// Total in the price's own unit: price 600 with buyNum 3 posts order_money 1800.
			int price = params.getPrice() * params.getBuyNum();

			String notifyURL = params.getNotifyURL();

			String extData = params.getExtData();
			String roleName = params.getRoleName();
			String roleId = params.getRoleId();
			String serverName = params.getServerName();
			String serverId = params.getServerId();
			String platformMark = NaNoSDK.getInstance().getPlatformMark();
            String platformSDKVersionCode = NaNoSDK.getInstance().getChannelSDKVersionCode();
			String user_id = NaNoSDK.getInstance().getUserId();
            String sdkMark = NaNoSDK.getInstance().getSdkMark();
            String pkgMark = NaNoSDK.getInstance().getPkgMark();
			
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("version", "1.6");
			maps.put("app_id", appId);
			maps.put("product_id", productId);
			maps.put("order_no", orderNo);
			maps.put("order_name", orderName);
			maps.put("order_money", (price + ""));
			maps.put("platform_mark", platformMark);
			maps.put("platform_sdk_version", platformSDKVersionCode);
			maps.put("sdk", sdkMark);
			maps.put("pkg_mark", pkgMark);
			maps.put("pay_platform", "");
			maps.put("user_id", user_id); 
			maps.put("role_name", roleName);
			maps.put("role_id", roleId);
			maps.put("server_name", serverName);
			maps.put("server_id", serverId);
			maps.put("notify_url", notifyURL);
			maps.put("ext_data", extData);
			
			// nnb_data comes from the login result the SDK currently holds; if reading it throws,
			// the catch below clears the URLs and returns null.
			maps.put("nnb_data", NaNoSDK.getInstance().getLoginResult().getnnbData());
			maps.put("is_test", params.isTest() ? "1" : "0");
			maps.put("sign_type", "MD5");

			String sign = signParams(maps, appClientSecret);
			maps.put("sign", sign);
			String result = NaNoHttpUtils.httpPost(
					NaNoSDK.getInstance().getTradeNoURL(), maps);

			return parseTradeResult(result);
		} catch (Exception e) {
			// Failures, including a non-numeric order_money in parseTradeResult, arrive here,
			// clear the cached URLs and end with null.
			CacheUtil.clearAuthAndTardeUrl(NaNoSDK.getInstance().getActivity());
			NaNoLog.e("NaNoServer trade exception : " + e.toString());
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 解析鉴权结果
	 * 
	 * @param result
	 */
	private static LoginResult parseAuthResult(String result, String token) {
		// An empty or null body counts as failure.
		if (TextUtils.isEmpty(result)) {
			CacheUtil.clearAuthAndTardeUrl(NaNoSDK.getInstance().getActivity());
			return new LoginResult();
		}
		try {
			JSONObject json = new JSONObject(result);
			// optBoolean gives false when success is missing or not a boolean, so such replies
			// also fail.
			boolean success = json.optBoolean("success");
			if (!success) {
				CacheUtil.clearAuthAndTardeUrl(NaNoSDK.getInstance().getActivity());
				NaNoLog.e("auth failed. the success is " + success);
				return new LoginResult();
			}
			JSONObject data = json.getJSONObject("data");
			String authURL = data.getString("nano_auth_url");
			// The URLs are cached before the remaining fields are read; if a later getString
			// throws, the clear call at the end of the method removes them again.
			CacheUtil.addAuthUrl(NaNoSDK.getInstance().getActivity(), authURL);

			String tradeURL = data.getString("nano_trade_url");
			CacheUtil.addTardeUrl(NaNoSDK.getInstance().getActivity(),
					tradeURL);
			// Ages below 1 (missing, 0 or negative) become -1, e.g. 0 becomes -1 while 18 stays
			// 18.
			int age = data.optInt("age", -1);
			if(age < 1){
				age = -1;
			}
			
			// The access token from the request, not anything in the reply, becomes the result's
			// token; realName and idCard default to empty strings while the other fields are
			// required.
			return new LoginResult(token,
					data.getString("user_id"), data.getString("username"),
					data.getString("nickname"), data.getString("raw_data"),
					data.getString("nano_login_sign"), age,
					data.optString("realName", ""), data.optString("idCard", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CacheUtil.clearAuthAndTardeUrl(NaNoSDK.getInstance().getActivity());
		return new LoginResult();
	}

	/**
	 * 解析支付结果参数
	 * 
	 * @param result
	 */
	private static TradeResult parseTradeResult(String result) {
		if (TextUtils.isEmpty(result)) {
			CacheUtil.clearAuthAndTardeUrl(NaNoSDK.getInstance().getActivity());
			return null;
		}
		try {
			JSONObject json = new JSONObject(result);
			boolean success = json.optBoolean("success");
			if (!success) {
				CacheUtil.clearAuthAndTardeUrl(NaNoSDK.getInstance().getActivity());
				return null;
			}
			JSONObject data = json.getJSONObject("data");
			// order_money must read as an integer string; Integer.parseInt throws
			// NumberFormatException otherwise, which is not a JSONException and so reaches the
			// catch in getTradeNo.
			return new TradeResult(data.getString("trade_no"), Integer
					.parseInt(data.getString("order_money")), data.getJSONObject("pay_param").toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CacheUtil.clearAuthAndTardeUrl(NaNoSDK.getInstance().getActivity());
		return null;

	}

	/**
	 * 对参数进行签名
	 * 
	 * @param params
	 * @param appSecret
	 */
	public static String signParams(Map<String, String> params, String appSecret) {
		// Worked example: {version=1.6, app_id=7, ext_data=""} with secret S becomes
		// "app_id=7&version=1.6&app_client_secret=S", whose MD5 is returned.
		TreeMap<String, String> tree = getSortMap(params);
		Iterator<String> it = tree.keySet().iterator();
		StringBuilder sb = new StringBuilder();
		while (it.hasNext()) {
			String key_str = it.next();
			String val_str = tree.get(key_str);
			// TextUtils.isEmpty is true for both null and "", so unset parameters are skipped and
			// the two cases sign identically.
			if (!TextUtils.isEmpty(val_str)) {
				sb.append("&" + key_str + "=" + val_str);
			}
		}
		String s = sb.toString();
		// Drops the leading & of the first pair; the secret is appended after the sorted pairs,
		// outside the sort.
		String keyString = s.substring(1, s.length());
		keyString += "&app_client_secret=" + appSecret;
		// The logged string is the sorted pairs without the secret.
		NaNoLog.i("the str before sign is : " + s.substring(1, s.length()));
		return EncryptUtils.md5(keyString);
	}

}
