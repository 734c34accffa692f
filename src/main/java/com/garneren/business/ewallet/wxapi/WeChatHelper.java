/*
 * Static helper around the WeChat open SDK that keeps two app ids, a default and a current one. It
 * uses them to register the app, start a payment, open the entrust sign-up page and check whether
 * WeChat is installed. setDefaultAppId also overwrites the current id, so it should run before
 * setAppId, and blank input leaves either id unchanged.
 */
package com.garneren.business.ewallet.wxapi;

import android.content.Context;
import android.text.TextUtils;

import com.garneren.business.ewallet.model.PayPrepayResult;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class WeChatHelper {

    /**
     * Both ids start empty until set; isWeChatInstalled uses appId and openEntrustWeb uses
     * defaultAppId.
     */
    private static String defaultAppId = "";
    private static String appId = "";

    public static String getDefaultAppId() {
        return defaultAppId;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setDefaultAppId(String defaultAppId) {
        if (!TextUtils.isEmpty(defaultAppId)) {
            WeChatHelper.defaultAppId = defaultAppId;
            WeChatHelper.appId = defaultAppId;
        }
    }

    public static void setAppId(String appId) {
        if (!TextUtils.isEmpty(appId)) {
            WeChatHelper.appId = appId;
        }
    }

    public static boolean registerApp2(Context context, String appId) {
        // Creates and registers an API for the given id, returning false instead of throwing if
        // the SDK call fails; the stored ids are not touched.
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
            api.registerApp(appId);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean openEntrustWeb(Context context, String entrustId) {
        String appId = getDefaultAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
        req.businessType = 12; // 签约的业务类型，固定为12
        HashMap<String, String> JsonMap = new HashMap<>();
        JsonMap.put("pre_entrustweb_id", entrustId);
        req.queryInfo = JsonMap;
        return api.sendReq(req);
    }

    public static boolean pay(Context context, PayPrepayResult result) {
        String appid = result.appid;
        // A missing or all-space appid in the prepay result falls back to the default. The chosen
        // id then becomes the current one, which later isWeChatInstalled calls use.
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appid.replace(" ", ""))) {
            appid = getDefaultAppId();
        }
        setAppId(appid);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appid);
        api.registerApp(appid);
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = result.partnerid;
        req.prepayId = result.prepayid;
        req.packageValue = result.packageValue;
        req.nonceStr = result.noncestr;
        req.timeStamp = result.timestamp;
        req.sign = result.sign;

        return api.sendReq(req);
    }

    public static boolean isWeChatInstalled(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WeChatHelper.getAppId());
        return api.isWXAppInstalled();
    }

}
