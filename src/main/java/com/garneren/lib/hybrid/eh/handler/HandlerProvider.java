/*
 * Builds Behaviors that turn a page's JSON arguments into a system Intent. Each ability is an
 * IntentHandler that only maps Params to an Intent, or to null when its arguments are missing or
 * out of range. IntentHandler.handle parses the arguments, starts the Intent with the given
 * context and fills in result's code and message on failure before answering. Each getter returns
 * a new instance. User info is the one ability that is not an IntentHandler.
 */
package com.garneren.lib.hybrid.eh.handler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.JsCallback;
import com.garneren.lib.hybrid.eh.behavior.GetUserInfoBehavior;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 网页常用能力：浏览文件、拨打电话、分享、用户信息、图片预览
 */
public class HandlerProvider {

    private static final HandlerProvider instance = new HandlerProvider();

    public static HandlerProvider getInstance() {
        return instance;
    }

    /**
     * {url, type}：交给能打开该文件的应用
     */
    public BehaviorHandler getBrowseFileHandler() {
        return new IntentHandler() {
            @Override
            Intent intent(Params params) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(params.url), TextUtils.isEmpty(params.type) ? "*/*" : params.type);
                return TextUtils.isEmpty(params.url) ? null : intent;
            }
        };
    }

    /**
     * {phoneNum}：打开拨号盘
     */
    public BehaviorHandler getCallPhoneHandler() {
        return new IntentHandler() {
            @Override
            Intent intent(Params params) {
                // The number is used as given: 12345 becomes tel:12345. ACTION_DIAL opens the
                // dialer without placing the call.
                return TextUtils.isEmpty(params.phoneNum) ? null : new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + params.phoneNum));
            }
        };
    }

    /**
     * {title, content, url}：系统分享
     */
    public BehaviorHandler getShareHandler() {
        return new IntentHandler() {
            @Override
            Intent intent(Params params) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, params.title);
                // With content "Hi" and url u the text is "Hi u". No content gives just u, and
                // neither gives an empty text.
                String text = params.content == null ? "" : params.content;
                if (!TextUtils.isEmpty(params.url)) {
                    text = TextUtils.isEmpty(text) ? params.url : text + " " + params.url;
                }
                intent.putExtra(Intent.EXTRA_TEXT, text);
                // The chooser makes the user pick the target app each time, titled with the share
                // title.
                return Intent.createChooser(intent, params.title);
            }
        };
    }

    public BehaviorHandler getUserInfoHandler() {
        return new GetUserInfoBehavior();
    }

    /**
     * {images, index}：查看第 index 张图片
     */
    public BehaviorHandler getPreviewImagesHandler() {
        return new IntentHandler() {
            @Override
            Intent intent(Params params) {
                // No list, or an index outside it, gives null and so code -1. A missing index
                // parses as 0, the first image; two images allow 0 or 1.
                if (params.images == null || params.index < 0 || params.index >= params.images.size()) {
                    return null;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(params.images.get(params.index)), "image/*");
                return intent;
            }
        };
    }

    /**
     * One class serves every ability. Gson fills the keys present in the JSON, leaves the rest
     * null (index 0), and each ability reads only its own fields.
     */
    static class Params {
        String url;
        String type;
        String phoneNum;
        String title;
        String content;
        List<String> images;
        int index;
    }

    /**
     * 解析参数、启动页面并应答：参数不全 code -1，没有能处理的应用 code -2
     */
    abstract static class IntentHandler implements BehaviorHandler, Serializable {
        abstract Intent intent(Params params);

        @Override
        public void handle(Context context, String arguments, JsCallback callback, NativeResponse result) {
            Gson gson = new Gson();
            Params params = null;
            try {
                // Malformed JSON throws JsonSyntaxException, a RuntimeException, which leaves
                // params null. Null or empty arguments make fromJson return null. Both end in code
                // -1.
                params = gson.fromJson(arguments, Params.class);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            Intent intent = params == null ? null : intent(params);
            if (intent == null) {
                result.code = -1;
                result.message = "参数错误";
            } else {
                // Only a missing target app is caught here and turned into code -2.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    result.code = -2;
                    result.message = "没有可用的应用";
                }
            }
            callback.sendResult(gson.toJson(result));
        }
    }
}
