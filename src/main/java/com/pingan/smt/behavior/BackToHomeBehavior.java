/*
 * Handles a page's request to return home by reading an index from the JSON data and opening the
 * main activity with it.
 */
package com.pingan.smt.behavior;

import android.content.Context;

import com.google.gson.Gson;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.JsCallback;
import com.garneren.lib.smtbrowser.entity.BackHomeBean;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.pingan.smt.ui.activity.MainActivity;

import java.io.Serializable;

/**
 * Function : 返回首页
 */
public class BackToHomeBehavior implements BehaviorHandler, Serializable {
    @Override
    public void handle(Context context, String data, JsCallback callback, NativeResponse result) {
        BackHomeBean index = new Gson().fromJson(data, BackHomeBean.class);
        // Nothing is sent back through the callback, so the page gets no answer from this handler.
        MainActivity.start(context,index.index);
    }
}
