/*
 * Launches a WeChat mini program for routes beginning with "miniapps": it brings up the WeChat
 * app, then sends a launch request built from the route's userName and path query parameters
 * through the WeChat SDK.
 */
package com.pingan.smt.service;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.garneren.lib.router.RouteHandler;
import com.garneren.lib.widget.tangram.util.UrlUtils;
import com.pingan.smt.utils.WeChatUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class MiniProgramRouteHandler implements RouteHandler {
    @Override
    public void handle(Activity activity, String s, Map<String, String> map) {
        if (s.startsWith("miniapps")) {
            // A null parameter map stops the launch here, and so does a device without WeChat
            // installed.
            if (map == null) {
                return;
            }
            if (!WeChatUtils.isWeChatInstalled(activity)) {
                return;
            }
            activity.startActivity(activity.getPackageManager()
                    .getLaunchIntentForPackage("com.tencent.mm"));
            Map<String, ?> data = UrlUtils.parseQueryParams(s);
            String userName = (String) data.get("userName");
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;   //小程序原始id
            String path = Uri.parse(s).getQueryParameter("path");
            // A missing or empty path is sent as an empty string rather than null.
            if (!TextUtils.isEmpty(path)) {
                req.path = path;  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            } else {
                req.path = "";
            }
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            iwxapi.sendReq(req);
        }
    }

}
