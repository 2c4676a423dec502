/*
 * Runs the SDK's payment flow. pay first drops any call made within 3000 ms of the previous one,
 * then checks the PayParams field by field, reports a "pay"/"require" event and keeps the params.
 * It then asks NaNoSP whether another plugin takes over. Payment only continues through the
 * listener's noSwitch, which either calls the plugin's pay directly or runs GetTradeNoTask. That
 * task fetches a trade result in the background and fills in the order number, price and channel
 * params before paying. init must run first, because payPlugin stays null until then and the flow
 * stops there.
 */
package com.lanrinex.nanobox.plugin;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanrinex.nanobox.IPay;
import com.lanrinex.nanobox.NaNoSDK;
import com.lanrinex.nanobox.base.PluginFactory;
import com.lanrinex.nanobox.callsucc.SendCallSuccService;
import com.lanrinex.nanobox.impl.SimpleDefaultPay;
import com.lanrinex.nanobox.log.NaNoLog;
import com.lanrinex.nanobox.param.PayParams;
import com.lanrinex.nanobox.sp.NaNo_SP_CheckListener;
import com.lanrinex.nanobox.utils.CacheUtil;
import com.lanrinex.nanobox.utils.ProgressUtil;
import com.lanrinex.nanobox.verify.NaNoProxy;
import com.lanrinex.nanobox.verify.TradeResult;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 支付插件管理类
 */
public class NaNoPay {
    /**
     * Window in milliseconds for isDoubleClick; a call at most this long after the previous one
     * counts as a double click.
     */
    private static final int MIN_CLICK_DELAY_TIME = 3000;
    /**
     * Time of the latest isDoubleClick call, shared by every caller; it starts at 0, so the first
     * call is never a double.
     */
    private static long lastClickTime;
    private static NaNoPay instance = null;
    /**
     * Params of the last call to pay that passed validation, returned by getPayParams; they are
     * stored before the SP check, so they are kept even when no payment follows.
     */
    private PayParams payParams;
    /**
     * Set by init from PluginFactory, or to SimpleDefaultPay when the factory returns null; it is
     * null until init runs.
     */
    private IPay payPlugin;
    /**
     * Read by GetTradeNoTask each time it runs: when false, the task skips the server request and
     * passes the params to the plugin unchanged.
     */
    private boolean needTradeNo = true;

    private NaNoPay() {}

    /**
     * Checks fields in a fixed order and stops at the first failure, showing a toast that names
     * that field. For example, buyNum 2 fails at once even if every string is empty. buyNum must
     * be exactly 1, price at least 1, and coinNum, roleLevel and vip at least 0; every string must
     * be non-empty.
     */
    private boolean checkParams(PayParams params) {
        if (params.getBuyNum() != 1) {
            tip("buyNum固定值为1");
            return false;
        }
        if (params.getCoinNum() < 0) {
            tip("coinNum值不合法");
            return false;
        }
        if (params.getPrice() < 1) {
            tip("price值不合法");
            return false;
        }
        if (params.getRoleLevel() < 0) {
            tip("roleLevel值不合法");
            return false;
        }
        if (params.getVip() < 0) {
            tip("vip值不合法");
            return false;
        }
        if (TextUtils.isEmpty(params.getExtData())) {
            tip("extData不能为空");
            return false;
        }
        if (TextUtils.isEmpty(params.getProductId())) {
            tip("productId不能为空");
            return false;
        }
        if (TextUtils.isEmpty(params.getProductName())) {
            tip("productName不能为空");
            return false;
        }
        if (TextUtils.isEmpty(params.getProductDesc())) {
            tip("productDesc不能为空");
            return false;
        }
        if (TextUtils.isEmpty(params.getRoleId())) {
            tip("roleId不能为空");
            return false;
        }
        if (TextUtils.isEmpty(params.getRoleName())) {
            tip("roleName不能为空");
            return false;
        }
        if (TextUtils.isEmpty(params.getServerId())) {
            tip("serverId不能为空");
            return false;
        }
        if (TextUtils.isEmpty(params.getServerName())) {
            tip("serverName不能为空");
            return false;
        }
        if (TextUtils.isEmpty(params.getOrderNo())) {
            tip("orderNo不能为空");
            return false;
        }
        if (TextUtils.isEmpty(params.getOrderName())) {
            tip("orderName不能为空");
            return false;
        }
        return true;
    }

    public static NaNoPay getInstance() {
        if (instance == null) {
            instance = new NaNoPay();
        }
        return instance;
    }

    /**
     * Stores the current time whatever the outcome, so steady repeats stay rejected. Calls at
     * 10000, 12000 and 14500 ms give gaps of 2000 and 2500, and both later calls count as doubles.
     */
    public static boolean isDoubleClick() {
        long curClickTime = System.currentTimeMillis();
        boolean isDouble = ((curClickTime - lastClickTime) <= MIN_CLICK_DELAY_TIME);
        lastClickTime = curClickTime;
        return isDouble;
    }

    /**
     * Each call builds a new pool with 15 core threads, at most 80 threads, a 30 s idle timeout
     * and a queue of 80, shut down once the task is handed to it, so its thread ends with the
     * task. Below HONEYCOMB it uses the plain execute.
     */
    private void startTradeNoTask(PayParams params) {
        GetTradeNoTask task = new GetTradeNoTask(params);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            int capacity = 80;
            LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(capacity);
            ThreadPoolExecutor executor = new ThreadPoolExecutor(15,
                    capacity, 30, TimeUnit.SECONDS, workQueue);
            task.executeOnExecutor(executor);
            executor.shutdown();
        } else {
            task.execute();
        }
    }

    /**
     * Long toast on the SDK's current Activity, used for every validation failure.
     */
    private void tip(String msg) {
        Toast.makeText(NaNoSDK.getInstance().getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    public PayParams getPayParams() {
        return payParams;
    }

    public void init() {
        // 通过插件工厂来初始化插件
        payPlugin = (IPay) PluginFactory
                .getInstance().initPlugin(IPay.PLUGIN_TYPE);

        if (payPlugin == null) {
            // 假如无法完成初始化,则启用默认的实现类
            payPlugin = new SimpleDefaultPay();
        }
    }

    /**
     * 判断指定方法在插件中是否可用
     */
    public boolean isSupport(String funcName) {
        // Returns false until init has set a plugin.
        if (payPlugin == null) {
            return false;
        }

        return payPlugin
                .isSupportMethod(funcName);
    }

    /**
     * 启动支付插件
     */
    public void pay(final PayParams params) {
        // Checked before validation, so the timestamp moves even when the params then fail; a
        // corrected retry within 3 s is dropped too.
        if (isDoubleClick()) {
            NaNoLog.e("the pay is double chick.");
            return;
        }

        if (!checkParams(params)) {
            return;
        }

        // Reported only after validation passes.
        SendCallSuccService.sendCallSucc(NaNoSDK.getInstance().getActivity(), "pay",
                "require");

        payParams = params;

        // Payment continues only from noSwitch, which NaNoSP also calls itself when the SP flag is
        // off or loading fails.
        NaNoSP.getInstance().checkSP(params, new NaNo_SP_CheckListener() {

            @Override
            public void doSwitch() {
            }

            @Override
            public void noSwitch() {
                if (payPlugin == null) {
                    return;
                }
                // NaNoSDK's flag picks the path, and the task then also reads this class's
                // needTradeNo. Both must be true for a server request; otherwise the task just
                // calls the plugin's pay.
                if (NaNoSDK.getInstance().needTradeNo()) {
                    startTradeNoTask(params);
                } else {
                    payPlugin.pay(params);
                }
            }

        });

    }

    /**
     * onPreExecute runs on the UI thread, showing a progress dialog and calling onPrePay.
     * doInBackground fetches the trade result. onPostExecute hides the dialog, then either reports
     * failure or pays.
     */
    private class GetTradeNoTask extends AsyncTask<Void, Void, TradeResult> {
        private PayParams params;
        private Dialog progressDialog;

        public GetTradeNoTask(PayParams params) {
            this.params = params;
        }

        @Override
        protected TradeResult doInBackground(Void... args) {
            TradeResult tradeResult = null;
            // Returns null when the flag is off; onPostExecute tests the same flag, so that null
            // is not treated as a failed request.
            if (needTradeNo) {
                NaNoLog.d("begin to get tradeNo from NaNoServer...");
                tradeResult = NaNoProxy.getTradeNo(params);
            }
            return tradeResult;
        }

        @Override
        protected void onPostExecute(TradeResult result) {
            // Hidden before any branch, so the dialog closes on both success and failure.
            ProgressUtil.hideProgressTip(progressDialog);
            if (needTradeNo) {
                // A null result clears the cached auth and trade URL and shows a short toast; the
                // plugin's pay is not called.
                if (result == null) {
                    NaNoLog.e("get tradeNo from NaNoServer failed.");
                    CacheUtil.clearAuthAndTardeUrl(NaNoSDK.getInstance().getActivity());
                    Toast.makeText(NaNoSDK.getInstance().getActivity(), "获取tradeNo失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Overwrites the caller's values in the same PayParams object held in payParams,
                // so getPayParams afterwards returns the server's order number and price.
                params.setOrderNo(result.getTradeNo());
                params.setPrice(result.getOrderMoney());
                params.setChannelPayParams(result.getPayParam());
            }
            payPlugin.pay(params);
        }

        @Override
        protected void onPreExecute() {
            // Kept in a field so onPostExecute can hide this same dialog.
            progressDialog = ProgressUtil.showProgressTip(NaNoSDK.getInstance().getActivity(),
                    "正在启动支付，请稍后..."
            );
            payPlugin.onPrePay();
        }
    }

    /**
     * 设置是否需要从NaNo服务器获取tradeNo
     *
     * @param needTradeNo
     */
    public void setNeedTradeNo(boolean needTradeNo) {
        this.needTradeNo = needTradeNo;
    }
}
