/*
 * Answers a page's user info call from AppProxy's UserManager. When someone is signed in, it
 * copies five fields into a UserInfo and sets that as result.data; otherwise it sets the error
 * code and message. Either way it sends the Gson JSON of result once.
 */
package com.garneren.lib.hybrid.eh.behavior;

import android.content.Context;

import com.google.gson.Gson;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.user.UserManager;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.JsCallback;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

import java.io.Serializable;

/**
 * 回给网页当前用户信息；未登录时 code -1
 */
public class GetUserInfoBehavior implements BehaviorHandler, Serializable {

    @Override
    public void handle(Context context, String arguments, JsCallback callback, NativeResponse result) {
        UserManager userManager = AppProxy.getInstance().getUserManager();
        if (userManager.isLoggedIn()) {
            UserInfo user = new UserInfo();
            user.token = userManager.getToken();
            user.userId = userManager.getUserId();
            user.mobileNo = userManager.getMobileNo();
            user.userName = userManager.getUserName();
            user.certType = userManager.getCertType();
            // The code and message the caller put into result are kept; only data is set here.
            result.data = user;
        } else {
            result.code = -1;
            result.message = "未登录";
        }
        callback.sendResult(new Gson().toJson(result));
    }

    /**
     * Gson writes these field names as the JSON keys the page reads.
     */
    public static class UserInfo {
        public String token;
        public String userId;
        public String mobileNo;
        public String userName;
        public String certType;
    }
}
