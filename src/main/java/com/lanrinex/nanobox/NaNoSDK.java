/*
 * Acts as the process-wide hub between the host app's activity and application lifecycle and the
 * loaded plugins and SDK listeners. While the application attaches, it loads plugin parameters and
 * metadata, builds application listeners from class names in the metadata, and forwards later
 * application events to them; activity events go to the registered activity callbacks. Login and
 * account-switch tokens go to the SDK listeners and are then verified on a background task, whose
 * result updates the stored user and reaches the user plugin. Permission requests are kept in
 * shared fields so the result callback can retry, send the user to settings, or report success.
 */
package com.lanrinex.nanobox;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanrinex.nanobox.base.IActivityCallback;
import com.lanrinex.nanobox.base.IApplicationListener;
import com.lanrinex.nanobox.base.INaNoSDKListener;
import com.lanrinex.nanobox.base.PluginFactory;
import com.lanrinex.nanobox.callsucc.SendCallSuccService;
import com.lanrinex.nanobox.log.NaNoLog;
import com.lanrinex.nanobox.param.SDKParams;
import com.lanrinex.nanobox.plugin.NaNoPay;
import com.lanrinex.nanobox.plugin.NaNoUser;
import com.lanrinex.nanobox.utils.AlertHandler;
import com.lanrinex.nanobox.utils.CacheUtil;
import com.lanrinex.nanobox.utils.PermissionUtil;
import com.lanrinex.nanobox.utils.ProgressUtil;
import com.lanrinex.nanobox.verify.LoginResult;
import com.lanrinex.nanobox.verify.NaNoProxy;
import com.lanrinex.nanobox.verify.VerifyToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NaNoSDK {
	
	/**
	 * Created lazily on the first getInstance call and reused after that.
	 */
	private static NaNoSDK instance;
	private LoginResult loginResult;
	private Activity activity;
	private SDKParams sdkParams;
	/**
	 * Set in onAppAttachBaseContext; later application setup reads its proxy and game listener
	 * entries.
	 */
	private Bundle metaData;
	private String userId;
	/**
	 * Bound to the main looper when the instance is built, so posts from any thread run on the UI
	 * thread.
	 */
	private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
	private List<INaNoSDKListener> listeners = new ArrayList<INaNoSDKListener>();
	private List<IActivityCallback> activityCallbacks = new ArrayList<IActivityCallback>();
	private List<IApplicationListener> applicationListeners = new ArrayList<IApplicationListener>();
	private Application application;
	
	private static final String DEFAULT_PKG_NAME = "com.lanrinex.nanobox";
	private static final String APP_PROXY_NAME = "nano_application_proxy_name";
	private static final String APP_GAME_NAME = "nano_game_application";
	private static final int NANO_PERMISSION_REQUEST_CODE = 999;

	/**
	 * Holds the latest requestPermission call on API 23 and later. A newer call replaces it, and
	 * onRequestPermissionResult reads it to retry or to report with the caller's code rather than
	 * the fixed 999.
	 */
	private String[] mPermissionArr;
	private LinkedList<String> mPermissionList;
	private int mRequestCode;
	private String mPermissions;

	public static NaNoSDK getInstance(){
		if(null == instance){
			instance = new NaNoSDK();
		}
		return instance;
	}

	private NaNoSDK(){}

	/**
	 * Stores the activity later used for dialogs, toasts and permission requests, then initializes
	 * the user plugin and the pay plugin in that order before reporting the init call.
	 */
	public void init(Activity activity){
		this.activity = activity;
		NaNoUser.getInstance().init();
		NaNoPay.getInstance().init();
		SendCallSuccService.sendCallSucc(activity, "init", "require");
	 }
	
	/**
	 * Returns false until sdkParams is loaded in onAppAttachBaseContext, so the getters below fall
	 * back to their defaults: an empty string, "develop" for the platform mark, or false for the
	 * splash flag.
	 */
	private boolean isValidKey(String name){
		return sdkParams != null && sdkParams.contains(name);
	}
	
	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	public String getChannelSDKVersionCode(){
		return isValidKey("nano_channel_sdk_version_code")?sdkParams.getString("nano_channel_sdk_version_code"):"";
	}
	
	public String getAppId(){
		return isValidKey("nano_app_id") ? sdkParams.getString("nano_app_id") : "";
	}

	public List<INaNoSDKListener> getListeners() {
		return listeners;
	}
	
	/**
	 * Ignores null and any instance already registered; listeners are notified in the order they
	 * were added.
	 */
	public void setSDKListener(INaNoSDKListener listener){
		if(listeners.contains(listener)){
			return;
		}
		if(listener != null){
			listeners.add(listener);
		}
	}
	
	public void setActivityCallback(IActivityCallback activityCallback){
		if(activityCallbacks.contains(activityCallback)){
			return;
		}
		if(activityCallback != null){
			activityCallbacks.add(activityCallback);
		}
	}
	
	/**<br>Description : 用户登陆结果鉴权
	 * <br>Comment : 需要后台对sdk登陆结果鉴权
	 */
	public void onLoginResult(VerifyToken token){
		// Listeners get the raw token string first. Server verification follows only when needAuth
		// is true, and its outcome arrives later through onAuthResult.
		for(INaNoSDKListener listener : listeners){
			listener.onLoginResult(token.toString());
		}
		if(needAuth()){
			startAuthTask(token);
		}
	}
	
	/**<br>Description : 用户切换登陆结果鉴权
	 * <br>Comment : 需要后台对sdk登陆结果鉴权
	 */
	public void onSwitchAccount(VerifyToken token){
		for(INaNoSDKListener listener : listeners){
			listener.onSwitchAccount(token.toString());
		}
		if(needAuth()){
			startAuthTask(token);
		}
	}
	
	private void startAuthTask(VerifyToken token){
		AuthTask task = new AuthTask();
		// On API 11 and later, execute() would run on AsyncTask's shared serial executor. This
		// task gets its own pool instead: 15 core threads, up to 80 threads, and a queue of 80,
		// shut down once the task is handed to it.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(80);
			ThreadPoolExecutor executor = new ThreadPoolExecutor(15, 80, 30, TimeUnit.SECONDS, queue);
			task.executeOnExecutor(executor, token);
			executor.shutdown();
		}else{
			task.execute(token);
		}
	}

	/**<br>Description : 用户登陆结果返回
	 */
	public void onAuthResult(LoginResult loginResult){
		// On success both the user id and the full result are kept for getUserId and
		// getLoginResult; on failure the values stored earlier are left as they were.
		if(loginResult.isSuccess()){
			this.userId = loginResult.getUserId();
			this.loginResult = loginResult;
			NaNoUser.getInstance().onPostAuth(1,loginResult);
		}else{//后台返回验证失败
			// Failure reports type 0 with an empty result and clears the cached auth and trade
			// URLs, so later getAuthURL and getTradeNoURL calls fall back to the fixed default
			// hosts.
			NaNoUser.getInstance().onPostAuth(0,new LoginResult());
			CacheUtil.clearAuthAndTardeUrl(getInstance().getActivity());
			Toast.makeText(activity, "登录超时，请重试!", Toast.LENGTH_SHORT).show();
		}
	}
	
	public int getLogicChannel() {
		return 0;
	}

//	************************************************************
//									**
//	Activity Life Cycle				**
//									**
//	************************************************************
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// Each lifecycle forwarder below only calls every registered activity callback, in
		// registration order.
		if(activityCallbacks != null){
			for(IActivityCallback callback : activityCallbacks){
				callback.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	
	@Deprecated
	public void onCreate(){
		if(activityCallbacks != null){
			for(IActivityCallback callback : activityCallbacks){
				callback.onCreate();
			}
		}
	}

	public void onCreate(Bundle savedInstanceState){
		if(activityCallbacks != null){
			for(IActivityCallback callback : activityCallbacks){
				callback.onCreate(savedInstanceState);
			}
		}
	}

	public void onStart(){
		if(activityCallbacks != null){
			for(IActivityCallback callback : activityCallbacks){
				callback.onStart();
			}
		}
	}

	public void onRestart(){
		if(activityCallbacks != null){
			for(IActivityCallback callback : activityCallbacks){
				callback.onRestart();
			}
		}
	}

	public void onResume(){
		if(activityCallbacks != null){
			for(IActivityCallback callback : activityCallbacks){
				callback.onResume();
			}
		}
	}

	public void onPause(){
		if(activityCallbacks != null){
			for(IActivityCallback callback : activityCallbacks){
				callback.onPause();
			}
		}
	}

	public void onStop(){
		if(activityCallbacks != null){
			for(IActivityCallback callback : activityCallbacks){
				callback.onStop();
			}
		}
	}

	public void onDestroy(){
		if(activityCallbacks != null){
			for(IActivityCallback callback : activityCallbacks){
				callback.onDestroy();
			}
		}
	}

	public void onNewIntent(Intent intent){
		if(activityCallbacks != null){
			for(IActivityCallback callback : activityCallbacks){
				callback.onNewIntent(intent);
			}
		}
	}

	public void onSaveInstanceState(Bundle outState){
		if(activityCallbacks != null){
			for(IActivityCallback callback : activityCallbacks){
				callback.onSaveInstanceState(outState);
			}
		}
	}

	public void onConfigurationChanged(Configuration newConfig){
		if(activityCallbacks != null){
			for(IActivityCallback callback : activityCallbacks){
				callback.onConfigurationChanged(newConfig);
			}
		}
	}

	public void onWindowFocusChanged(boolean hasFocus){
		if(activityCallbacks != null){
			for(IActivityCallback callback : activityCallbacks){
				callback.onWindowFocusChanged(hasFocus);
			}
		}
	}

	public void onBackPressed(){
		if(activityCallbacks != null){
			for(IActivityCallback callback : activityCallbacks){
				callback.onBackPressed();
			}
		}
	}
	@TargetApi(Build.VERSION_CODES.M)
	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults){
		// Only the SDK's own request code is handled here; any other code goes to the activity
		// callbacks unchanged.
		if(NANO_PERMISSION_REQUEST_CODE == requestCode){
			// An empty result array ends handling with no callback and no retry.
			if(grantResults.length < 1){
				return;
			}
			boolean grantedAll = true;
			for(int result : grantResults){
				if(PackageManager.PERMISSION_GRANTED != result){
					grantedAll = false;
					break;
				}
			}
			if(!grantedAll){
				PermissionUtil.checkPermissionAllGranted(activity, mPermissionList);
				// ask again while the system still shows the prompt, otherwise send the user to the settings
				boolean isPrompt = true;
				for (String permission : mPermissionList) {
					if(!activity.shouldShowRequestPermissionRationale(permission)){
						isPrompt = false;
						break;
					}
				}
				if(isPrompt){
					requestPermission(mRequestCode, mPermissions);
				}else {
					// Alert dialog "去设置-权限-打开所需权限"
					AlertHandler.showAlertDialog(activity, "提示", "\n当前应用使用该功能缺少必要权限，请点击\"设置\"-\"权限\"-打开所需权限。", "设置", "取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Opens this app's details page in system settings as a new task that
							// is kept out of history and recents.
							Intent intent = new Intent();
							intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							intent.addCategory(Intent.CATEGORY_DEFAULT);
							intent.setData(Uri.parse("package:" + activity.getPackageName()));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
							intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
							activity.startActivity(intent);
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
														
						}
					});
				}
			}else{
				// Reports success with the code and permission string the caller passed to
				// requestPermission, not with 999.
				doPermissionCallback(mRequestCode, mPermissions);
			}
		}else{
			if(activityCallbacks != null){
				for(IActivityCallback callback : activityCallbacks){
					callback.onRequestPermissionResult(requestCode, permissions, grantResults);
				}
			}
		}

	}

	public void onAppAttachBaseContext(Application application, Context base) {
		this.application = application;
		MultiDex.install(application);
		NaNoLog.init(base);
		// Clearing first keeps a repeated attach from registering the same listeners twice.
		applicationListeners.clear();
		// Plugin info has to be loaded before the params and metadata below are read from the
		// factory.
		PluginFactory.getInstance().loadPluginInfo(base);
		sdkParams = PluginFactory.getInstance().getSDKParams(base);
		metaData = PluginFactory.getInstance().getMetaData(base);
		
		// The value is a comma-separated list of class names, and empty entries are skipped. For
		// example, "a.B,,.C" gives a.B and com.lanrinex.nanobox.C.
		if(metaData.containsKey(APP_PROXY_NAME)){
			String appListeners = metaData.getString(APP_PROXY_NAME);
			String[] listenerArr = appListeners.split(",");
			for(String listenerName : listenerArr){
				if(!TextUtils.isEmpty(listenerName)){
					NaNoLog.d("add a new application listener:" + listenerName);
					IApplicationListener appListener = newAppListener(application, listenerName);
					if(appListener != null){
						applicationListeners.add(appListener);
					}
				}
			}
		}
		
		// The game application listener is added after the proxy listeners, so it receives each
		// application event last.
		if(metaData.containsKey(APP_GAME_NAME)){
			String gameApp = metaData.getString(APP_GAME_NAME);
			IApplicationListener appListener = newAppListener(application, gameApp);
			if(appListener != null){
				NaNoLog.e("add a game application listener:" + gameApp);
				applicationListeners.add(appListener);
			}
		}
		
		// Listeners get the base context here, not the application.
		for(IApplicationListener applicationListener : applicationListeners){
			applicationListener.onProxyAttachBaseContext(base);
		}
	}
	
	public void onAppCreate(Application application){
		this.application = application;
		for(IApplicationListener listener : applicationListeners){
			listener.onProxyCreate();
		}
	}
	
	public void onAppConfigurationChanged(Application application, Configuration newConfig){
		for(IApplicationListener listener : applicationListeners){
			listener.onProxyConfigutationChanged(newConfig);
		}
	}
	
	public void onAppTerminate(){
		for(IApplicationListener listener : applicationListeners){
			listener.onProxyTerminate();
		}
	}
	
	public Application getApplication() {
		return application;
	}

	public Bundle getMetaData() {
		return metaData;
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	/**
	 * A name that starts with "." is resolved under the default package, so ".C" becomes
	 * com.lanrinex.nanobox.C. A missing class, or one without an accessible no-argument
	 * constructor, prints a stack trace and yields null, which callers skip.
	 */
	private IApplicationListener newAppListener(Application application, String listenerName){
		if(TextUtils.isEmpty(listenerName)) return null;
		String fullListenerName = listenerName;
		if(listenerName.startsWith(".")){
			fullListenerName = DEFAULT_PKG_NAME + listenerName;
		}
		try {
			return (IApplicationListener)Class.forName(fullListenerName).newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String getSdkMark() {
		return isValidKey("nano_sdk_mark")?sdkParams.getString("nano_sdk_mark"):"";
	}

	public String getPkgMark() {
		return isValidKey("nano_pkg_mark")?sdkParams.getString("nano_pkg_mark"):"";
	}
	
	public String getPlatformMark() {
		return isValidKey("nano_platform_mark")?sdkParams.getString("nano_platform_mark"):"develop";
	}
	
	/**
	 * The match ignores case, so "TRUE" also turns the splash on.
	 */
	public boolean sdkNeedSplash(){
		return isValidKey("nano_sdk_need_splash")?"true".equalsIgnoreCase(sdkParams.getString("nano_sdk_need_splash")):false;
	}
	
	public String getAppClientSecret(){
		return isValidKey("nano_app_client_secret")?sdkParams.getString("nano_app_client_secret"):"";
	}
		/**
		 * Returns null when the key is absent, null or only whitespace; otherwise every trailing
		 * slash is stripped, so "h/api//" becomes "h/api".
		 */
		public String getNaNoServerURL(){
			if(!isValidKey("nano_server_url")){
				return null;
			}
			String ret = sdkParams.getString("nano_server_url");
			if(ret == null || ret.trim().length() == 0){
				return null;
			}
			while(ret.endsWith("/")){
				ret = ret.substring(0, ret.length() - 1);
			}
			return ret;
		}
		public String getTradeNoURL(){
			if(sdkParams == null){
				return null;
			}
			// A non-empty cached trade URL wins, so a cached "h" gives "h/api/order"; otherwise
			// the fixed default host is used. Null comes back only while sdkParams is not loaded.
			String owner_url = CacheUtil.getTardeUrl(NaNoSDK.getInstance().getActivity());
			if (owner_url != null && !owner_url.equals("")) {
				return owner_url+"/api/order";
			}
			return "https://trade.example"+"/api/order";
		}
		
		public String getBackCallBackUrl(){
			return IPay.BASE_CALLBACK_URL;
		}
		

		
		public String getAuthURL(){

			if(sdkParams == null){
				return null;
			}

			// Same precedence as the trade URL: a cached "h" gives "h/api/check_user"; otherwise
			// the default host is used.
			String owner_url = CacheUtil.getAuthUrl(NaNoSDK.getInstance().getActivity());
			if (owner_url != null && !owner_url.equals("")) {
				return owner_url+"/api/check_user";
			}

			return "https://auth.example"+"/api/check_user";
		}

		/**
		 * Since getAuthURL returns null only while sdkParams is not loaded, every login is
		 * verified once the parameters are in place.
		 */
		public boolean needAuth(){
			return getAuthURL() != null;
		}

		public boolean needTradeNo(){
			return getTradeNoURL() != null;
		}
	
	/**
	 * Unlike the token overload, this one only notifies listeners and starts no verification.
	 */
	public void onSwitchAccount(){
		for(INaNoSDKListener listener : listeners){
			listener.onSwitchAccount();
		}
	}
	
	public void onLogout(){
		for(INaNoSDKListener listener : listeners){
			listener.onLogout();
		}
	}

	public void onResult(int requestCode, String result){
		// Request code 10 alone first raises the cached pay count and adds the price from
		// NaNoPay's current pay params to the accumulated amount; after that every listener gets
		// the result.
		if(10 == requestCode){
			CacheUtil.addPaySucTimes(application);
			CacheUtil.addAccumulateAmounts(getActivity(), NaNoPay.getInstance().getPayParams().getPrice());
		}
		for(INaNoSDKListener listener : listeners){
			listener.onResult(requestCode, result);
		}
	}

	public void requestPermission(final int requestCode, final String permissions) {
		NaNoLog.d("permissions:" + permissions);
		// Empty input is logged and dropped without any callback.
		if(TextUtils.isEmpty(permissions)){
			NaNoLog.e("the permissions is null !!!");
			return;
		}
		// Below API 23, permissions are granted at install, so success is reported at once.
		if (Build.VERSION.SDK_INT <  Build.VERSION_CODES.M) {
			doPermissionCallback(requestCode, permissions);
		}else{
			this.mRequestCode = requestCode;
			this.mPermissions = permissions;
			// The string is split on "|", so "A|B" asks for A and B together under code 999.
			mPermissionArr = permissions.split("\\|");
			mPermissionList = new LinkedList<>(Arrays.asList(mPermissionArr));
			// When every permission is already held, success is reported at once and no system
			// prompt appears.
			if(PermissionUtil.checkPermissionAllGranted(activity, mPermissionList)){
				doPermissionCallback(requestCode, permissions);
			}else {
				ActivityCompat.requestPermissions(activity, mPermissionArr, NANO_PERMISSION_REQUEST_CODE);
			}
		}
		
	}
	
	private void doPermissionCallback(int requestCode, String permissions){
		for(INaNoSDKListener listener : listeners){
			listener.onRequestPermissionSuccess(requestCode, permissions);
		}
	}
	
	/**
	 * Because the handler always exists, the runnable is queued and runs later, even when this is
	 * called from the main thread.
	 */
	public void runOnMainThread(Runnable run){
		if(mainThreadHandler != null){
			mainThreadHandler.post(run);
		}else if(activity != null){
			activity.runOnUiThread(run);
		}
	}

	public String getUserId() {
		return userId;
	}

	public LoginResult getLoginResult() {
		return loginResult;
	}

//	************************************************************
//									**
//	inner class						**
//									**
//	************************************************************
	private class AuthTask extends AsyncTask<VerifyToken, Void, LoginResult>{
		
		private Dialog processTip;
		
		@Override
		protected LoginResult doInBackground(VerifyToken... params) {
			// Only the first token is verified; the network call runs off the main thread.
			VerifyToken token = params[0];
			NaNoLog.d("begin to auth...");
			return NaNoProxy.auth(token);
		}

		@Override
		protected void onPostExecute(LoginResult result) {
			// Runs on the main thread: it hides the tip shown in onPreExecute and then applies the
			// result.
			ProgressUtil.hideProgressTip(processTip);
			NaNoSDK.this.onAuthResult(result);
		}

		@Override
		protected void onPreExecute() {
			processTip = ProgressUtil.showProgressTip(NaNoSDK.this.getActivity(), "登录验证中，请稍后...");
		}
	}
}
