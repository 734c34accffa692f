package com.privatra.pay.activity;

import android.app.Activity;

import com.privatra.pay.MainApplication;
import com.privatra.pay.bean.RequestMsg;
import com.privatra.pay.e.ToastHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Entry of the pay gateway SDK. A mini-program payment opens the gateway's WeChat mini program
 * with the order's token; without WeChat the user is told so.
 */
public class PayPlugin {

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        if (MainApplication.PAY_MINI_PROGRAM.equalsIgnoreCase(msg.getPayType())) {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, msg.getAppId());
            if (!api.isWXAppInstalled()) {
                new ToastHelper().showToast(activity, "未安装微信");
                return;
            }
            MainApplication.tokenId = msg.getTokenId();
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = msg.getMiniProgramId();
            req.path = "pages/pay/index?token_id=" + msg.getTokenId();
            req.miniprogramType = msg.getMiniProgramType();
            api.sendReq(req);
        } else {
            new ToastHelper().showToast(activity, "暂不支持此支付方式");
        }
    }
}
