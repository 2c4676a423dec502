// Stand-in for vivo's union SDK (no registry serves it): only the members NaNoSDK calls, so the
// project runs here. It does not sign anyone in or take money: login makes an open id and token
// for each login, payV2 answers unpaid unless a test's own call to answerPaid says otherwise,
// and initSdk, reportRoleInfo and payV2 keep what they were given for a test to read.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.UUID;

public class VivoUnionSDK {

    /** vivo's answer for a payment the player did not finish. */
    private static final int PAY_CANCEL = -1;

    private static String appId;
    private static VivoAccountCallback accountCallback;
    private static VivoRoleInfo roleInfo;
    private static VivoPayInfo payInfo;
    private static boolean answerPaid;
    private static int logins;

    /** Each init starts a new session: nothing reported, nothing paid. */
    public static void initSdk(Context context, String appId, boolean isDebug) {
        VivoUnionSDK.appId = appId;
        roleInfo = null;
        payInfo = null;
        answerPaid = false;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        logins++;
        String openId = "vivo_" + appId + "_" + logins;
        accountCallback.onVivoAccountLogin("player" + logins, openId, UUID.randomUUID().toString());
    }

    public static void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        payInfo = info;
        if (answerPaid) {
            callback.onVivoPayResult(0, new OrderResultInfo(info.getCpOrderNo(),
                    UUID.randomUUID().toString(), info.getOrderAmount()));
        } else {
            callback.onVivoPayResult(PAY_CANCEL, null);
        }
    }

    public static void reportRoleInfo(VivoRoleInfo info) {
        roleInfo = info;
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity).setCancelable(false)
                .setMessage("确定退出游戏吗?")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                }).create().show();
    }

    /** For tests only: makes payV2 answer paid until the next initSdk. */
    public static void answerPaid() {
        answerPaid = true;
    }

    public static String getAppId() {
        return appId;
    }

    public static VivoRoleInfo getRoleInfo() {
        return roleInfo;
    }

    public static VivoPayInfo getPayInfo() {
        return payInfo;
    }
}
