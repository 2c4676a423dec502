/*
 * Wraps the vivo union SDK as a lazily created singleton that tracks an init and login state.
 * initSDK reads the app id from the SDK params and registers the account callback. It then marks
 * the SDK as inited, and login and pay refuse to run before that point. Login, logout, payment,
 * role reporting and exit each forward to the vivo SDK or to NaNoSDK. Results go back through
 * NaNoSDK.onResult with a numeric code and a message, and exceptions are logged rather than
 * rethrown.
 */
package com.lanrinex.nanobox;

import android.app.Activity;
import android.util.Log;

import com.lanrinex.nanobox.log.NaNoLog;
import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.param.SDKParams;
import com.lanrinex.nanobox.param.UserExtraData;
import com.lanrinex.nanobox.verify.VerifyToken;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;

public class VIVOSDK {

    /**
     * The order matters: isInited compares ordinals, so every constant declared after StateInited
     * also counts as inited.
     */
    enum SDKState {StateDefault, StateIniting, StateInited, StateLogin, StateLogined}

    private static final String NOTIFY_URL = "https://pay-notify.example/api/notify/platform_mark/mavivo";

    private static VIVOSDK instance;
    private SDKState state = SDKState.StateDefault;
    private VivoAccountCallback mVivoAccountCallback;

    private String AppId;


    private VIVOSDK() {
    }

    public static VIVOSDK getInstance() {
        if (instance == null) {
            instance = new VIVOSDK();
        }
        return instance;
    }

    public void initSDK(SDKParams sdkParams) {
        // The app id must be parsed before the callback is registered, because pay later reads
        // AppId.
        parseSDKParams(sdkParams);
        initSDK(NaNoSDK.getInstance().getActivity());
    }

    private void parseSDKParams(SDKParams sdkParams) {
        AppId = sdkParams.getString("APP_MONITOR_APPID");
    }

    private void initSDK(Activity act) {
        //初始化登录的回调
        mVivoAccountCallback = new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String nickName , String openId, String authToken) {
                VerifyToken token = new VerifyToken();
                token.setAccessToken(authToken);
                token.setUserId(openId);
                NaNoSDK.getInstance().onLoginResult(token);

                NaNoSDK.getInstance().onResult(4, "vivo sdk login success");
            }

            @Override
            public void onVivoAccountLoginCancel() {

            }

            @Override
            public void onVivoAccountLogout(int code) {
                //账号登出
                NaNoSDK.getInstance().onLogout();
            }


        };
        VivoUnionSDK.registerAccountCallback(act, mVivoAccountCallback);

        // Only this line moves the state to an inited value, so login and pay report code 2 until
        // initSDK has run.
        state = SDKState.StateInited;

        NaNoSDK.getInstance().onResult(1, "vivo sdk init success");
    }

    public void login(final Activity act) {
        if (!isInited()) {
            NaNoSDK.getInstance().onResult(2, "The sdk is not inited.");
            return;
        }
        //判断网络是否可用
        if (!SDKTools.isNetworkAvaiable(act)) {
            NaNoSDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }

        // The state is set to StateLogin before the call. Even if the call throws, which is only
        // logged, the SDK still counts as inited.
        state = SDKState.StateLogin;
        try {
            VivoUnionSDK.login(act);
        } catch (Exception e) {
            NaNoLog.d("NaNoSDK" , "Exception:" + Log.getStackTraceString(e));
        }

    }

    /**
     * 登出
     */
    public void logout(final Activity act) {

        // Only NaNoSDK is notified here. The vivo SDK is not called on logout.
        NaNoSDK.getInstance().onLogout();
    }

    public void pay(final Activity act, PayParams payParams) {
        // A null payParams returns silently, without any onResult callback.
        if (payParams == null) {
            return;
        }
        //未初始化
        if (!isInited()) {
            NaNoSDK.getInstance().onResult(2, "The sdk is not inited.");
            return;
        }
        //判断网络是否可用
        if (!SDKTools.isNetworkAvaiable(act)) {
            NaNoSDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }
        try {

            // The channel pay params must be a JSON string holding both accessKey and notifyUrl.
            // If either is missing, a JSONException is thrown, caught below and logged, and no pay
            // result is reported.
            JSONObject channelParam = new JSONObject(payParams.getChannelPayParams());
            String accessKey = channelParam.getString("accessKey");
            String notifyUrl = channelParam.getString("notifyUrl");

            VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                    .setAppId(AppId)
                    .setCpOrderNo(payParams.getOrderNo())
                    .setOrderAmount(payParams.getPrice() + "")
                    .setProductDesc(payParams.getOrderName())
                    .setProductName(payParams.getOrderName())
                    .setNotifyUrl(notifyUrl)
                    .setVivoSignature(accessKey)
                    .setExtUid(NaNoSDK.getInstance().getLoginResult().getUserId())
                    .build();

            VivoUnionSDK.payV2(act, vivoPayInfo, new VivoPayCallback() {
                @Override
                public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
                    // Code 0 reports 10 and code -1 reports 33. Code -100 reports nothing, and
                    // every other code reports 11.
                    if (code == 0) {
                        //支付成功或已接收支付请求
                        NaNoSDK.getInstance().onResult(10, "sdk pay success");
                        NaNoLog.d(orderResultInfo.toString());
                    } else if (code == -1) {
                        //取消支付
                        NaNoSDK.getInstance().onResult(33, "sdk pay cancel");
                    } else if (code == -100) {
                        //不做处理
                    } else {
                        //支付失败
                        NaNoSDK.getInstance().onResult(11, "sdk pay fail");
                    }
                }
            });
        } catch (Exception e) {
            NaNoLog.d("NaNoSDK" , "Exception:" + Log.getStackTraceString(e));
        }

    }

    public void submitExtraData(Activity act, UserExtraData userExtraData) {
        try {
            //数据类型为3时上报角色信息
            if (userExtraData.getDataType() == 3) {
                VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(userExtraData.getRoleID()
                        , userExtraData.getRoleLevel()
                        , userExtraData.getRoleName()
                        , userExtraData.getServerID() + ""
                        , userExtraData.getServerName()));
            }

        } catch (Exception e) {
            NaNoLog.d("NaNoSDK" , "Exception:" + Log.getStackTraceString(e));
        }
    }

    private boolean isInited() {
        return state.ordinal() >= SDKState.StateInited.ordinal();
    }

    public void exitSDK(final Activity mActivity) {

        VivoUnionSDK.exit(mActivity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                mActivity.finish();
                // Confirming the exit finishes the activity and then ends the whole process.
                // Cancelling does nothing.
                System.exit(0);
            }

            @Override
            public void onExitCancel() {

            }
        });
    }
}
