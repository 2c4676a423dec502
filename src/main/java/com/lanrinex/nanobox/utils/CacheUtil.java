/*
 * Stores SDK state in named preference files through PreferencesUtil: the auth and trade URLs in
 * one file, a privacy-shown flag in another, and payment counters plus a report flag in a third.
 * Payment totals and counts are keyed by the user id from NaNoSDK, so they track whichever user
 * NaNoSDK currently holds. The report flag is keyed by app version, so it reads false again after
 * an upgrade.
 */
package com.lanrinex.nanobox.utils;

import android.content.Context;

import com.lanrinex.nanobox.NaNoSDK;
import com.lanrinex.nanobox.utils.me.AppUtil;
import com.lanrinex.nanobox.utils.me.PreferencesUtil;

public class CacheUtil {

    private static final String AUTH_URL_KEY = "authUrl";
    private static final String TRADE_URL_KEY = "tardeUrl";
    /**
     * Both URL entries live in the preference file with this name; it is a file name, not a key.
     */
    private static final String DISPENSE_URL = "DISPENSE_URL";
    //交易成功次数
    private static final String PRE_FILE_PAY_SUC = "P_F_P_S";
    //累计充值金额的数值
    private static final String KEY_ACCUMULATE_AMOUNTS = "kaa";
    //累计充值次数
    private static final String KEY_PAY_SUC_TIMES = "kpst";
    //是否已经上报的标记
    private static final String KEY_REPORT_FLAG = "krf";

    public static void addAuthUrl(Context con, String url) {
        PreferencesUtil.putString(con, DISPENSE_URL, AUTH_URL_KEY, url);
    }

    public static void addTardeUrl(Context con, String url) {
        PreferencesUtil.putString(con, DISPENSE_URL, TRADE_URL_KEY, url);
    }

    public static String getAuthUrl(Context con) {
        return PreferencesUtil.getString(con, DISPENSE_URL, AUTH_URL_KEY, "");
    }

    public static String getTardeUrl(Context con) {
        return PreferencesUtil.getString(con, DISPENSE_URL, TRADE_URL_KEY, "");
    }

    /**
     * Writes empty strings instead of removing the keys; because the getters default to "", a
     * cleared URL and one never set look the same.
     */
    public static void clearAuthAndTardeUrl(Context con) {
        addAuthUrl(con, "");
        addTardeUrl(con, "");
    }

    private static final String PRE_FILE_PRIVACY = "P_F_PRI";
    private static final String KEY_HAS_SHOW_PRIVACY = "khsp";

    public static boolean getShowPrivacyFlag(Context con) {
        return PreferencesUtil.getBoolean(con, PRE_FILE_PRIVACY, KEY_HAS_SHOW_PRIVACY, false);
    }

    /**
     * Only ever sets true; nothing here resets the flag.
     */
    public static void setShowPrivacyFlag(Context context) {
        PreferencesUtil.putBoolean(context, PRE_FILE_PRIVACY, KEY_HAS_SHOW_PRIVACY, true);
    }

    /**
     * Reads, adds and writes back under the current user's key: with user id 42 the entry is
     * "kaa_42", so a stored 300 plus amount 200 leaves 500, and an absent entry starts from 0.
     */
    public static void addAccumulateAmounts(Context con, int amount) {
        int oldAmount = PreferencesUtil.getInt(con, PRE_FILE_PAY_SUC, getKeyAccumulateAmounts(con), 0);
        oldAmount += amount;
        PreferencesUtil.putInt(con, PRE_FILE_PAY_SUC, getKeyAccumulateAmounts(con), oldAmount);
    }

    public static int getAccumulateAmounts(Context con) {
        return PreferencesUtil.getInt(con, PRE_FILE_PAY_SUC, getKeyAccumulateAmounts(con), 0);
    }

    private static String getKeyAccumulateAmounts(Context con) {
        return KEY_ACCUMULATE_AMOUNTS + "_" + NaNoSDK.getInstance().getUserId();
    }

    /**
     * Uses the same per-user scheme as the amount total, adding one per call.
     */
    public static void addPaySucTimes(Context con) {
        int times = PreferencesUtil.getInt(con, PRE_FILE_PAY_SUC, getKeyPaySucTimes(con), 0);
        times += 1;
        PreferencesUtil.putInt(con, PRE_FILE_PAY_SUC, getKeyPaySucTimes(con), times);
    }

    public static int getPaySucTimes(Context con) {
        return PreferencesUtil.getInt(con, PRE_FILE_PAY_SUC, getKeyPaySucTimes(con), 0);
    }

    private static String getKeyPaySucTimes(Context con) {
        return KEY_PAY_SUC_TIMES + "_" + NaNoSDK.getInstance().getUserId();
    }

    public static void setReportFlag(Context con) {
        PreferencesUtil.putBoolean(con, PRE_FILE_PAY_SUC, getKeyReportFlag(con), true);
    }

    public static boolean getReportFlag(Context con) {
        return PreferencesUtil.getBoolean(con, PRE_FILE_PAY_SUC, getKeyReportFlag(con), false);
    }

    /**
     * Example: version code 3 and name 1.2 give "krf_3_1.2", so each installed version keeps its
     * own flag.
     */
    private static String getKeyReportFlag(Context con) {
        return KEY_REPORT_FLAG + "_" + AppUtil.getVersionCode(con) + "_" + AppUtil.getVersionName(con);
    }
}
