/*
 * Forwards a page's statistics event to EventUtils.onEvent with its event id, label and parameter
 * map, then returns the unchanged response to the page.
 */
package com.pingan.smt.behavior;

import android.content.Context;

import com.google.gson.Gson;
import com.garneren.business.mine.util.EventUtils;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.JsCallback;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.pingan.smt.bean.WebEventBean;

import java.io.Serializable;
import java.util.HashMap;

public class WebStatsEventBehavior implements BehaviorHandler, Serializable {
    @Override
    public void handle(Context context, String msg, JsCallback handler, NativeResponse callback) {
        try {
            Gson gson = new Gson();
            WebEventBean webEventBean = gson.fromJson(msg, WebEventBean.class);
            // A missing map is replaced with an empty one, so onEvent never receives a null map.
            if (webEventBean.map == null){
                webEventBean.map = new HashMap<>();
            }
            EventUtils.onEvent(webEventBean.eventId,webEventBean.label,webEventBean.map);
            handler.onCallBack(gson.toJson(callback));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
