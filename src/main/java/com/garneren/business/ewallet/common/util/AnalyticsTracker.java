/*
 * Every public method forwards a fixed event name and label to the private track method. Each
 * time, track looks up the host's OnEventListener on the EwalletManager singleton and calls it
 * with an empty option map. When no listener is set the call does nothing, so tracking works with
 * or without a host listener. The event names group the actions: payment method chosen, recharge
 * method, home page buttons, account creation and pay-password settings. The label tells which
 * action within the group.
 */
package com.garneren.business.ewallet.common.util;

import com.garneren.business.ewallet.callback.OnEventListener;
import com.garneren.business.ewallet.pay.EwalletManager;

import java.util.HashMap;

/**
 * Tells the host app (through EwalletManager's OnEventListener) what the user did in the wallet.
 */
public class AnalyticsTracker {

    /**
     * The listener is read on every call and not cached, so a listener set or replaced after
     * startup is used at once. A fresh HashMap goes with each event, so a listener that changes
     * the map affects only that event.
     */
    private static void track(String event, String label) {
        OnEventListener listener = EwalletManager.getInstance().getEventListener();
        if (listener != null) {
            listener.onEvent(event, label, new HashMap<String, String>());
        }
    }

    public static void trackAlipayPay() { track("ewallet_pay", "ALIPAY"); }
    public static void trackWechatPay() { track("ewallet_pay", "WECHAT"); }
    public static void trackSuningPay() { track("ewallet_pay", "SUNING"); }
    public static void trackUnionQuickPay() { track("ewallet_pay", "UNIONQUICKPAY"); }
    public static void trackBalancePay() { track("ewallet_pay", "BALANCE"); }
    public static void trackAlipayRecharge() { track("ewallet_recharge", "ALIPAY"); }
    public static void trackWechatRecharge() { track("ewallet_recharge", "WECHAT"); }
    public static void trackUnionQuickRecharge() { track("ewallet_recharge", "UNIONQUICKPAY"); }
    public static void trackPaySource(String payMode) { track("ewallet_pay_source", payMode); }
    /**
     * An empty label: these events are told by their name alone.
     */
    public static void trackPayResult() { track("ewallet_pay_result", ""); }
    public static void trackPaySuccess(String payMode) { track("ewallet_pay_success", payMode); }
    public static void trackRecharge() { track("ewallet_recharge_submit", ""); }
    public static void trackRechargeSuccess() { track("ewallet_recharge_success", ""); }
    public static void trackRechargeClick() { track("ewallet_home", "recharge"); }
    public static void trackWithdrawOrCardClick() { track("ewallet_home", "withdraw_or_card"); }
    public static void trackHomeShow() { track("ewallet_home", "show"); }
    public static void trackBillClick() { track("ewallet_home", "bill"); }
    public static void trackSettingClick() { track("ewallet_home", "setting"); }
    public static void trackBackClick() { track("ewallet_home", "back"); }
    public static void trackCreateAccountClick() { track("ewallet_create_account", "click"); }
    public static void trackCreateAccountSubmit() { track("ewallet_create_account", "submit"); }
    public static void onModifyPwdClick() { track("ewallet_pay_setting", "modify_pwd"); }
    public static void onForgotPwdClick() { track("ewallet_pay_setting", "forgot_pwd"); }
    public static void onModifyPwdSuccess() { track("ewallet_pay_setting", "modify_pwd_success"); }
}
