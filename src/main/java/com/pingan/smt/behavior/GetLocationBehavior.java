/*
 * Opens a driving-route screen from the start and end coordinates a page sends as JSON, then
 * answers with the shared response serialised to JSON.
 */
package com.pingan.smt.behavior;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.JsCallback;
import com.garneren.lib.hybrid.eh.activity.DriveRouteActivity;
import com.garneren.lib.smtbrowser.entity.MapNavigationBean;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

import java.io.Serializable;

public class GetLocationBehavior implements BehaviorHandler, Serializable {
    @Override
    public void handle(Context context, String data, JsCallback callback, NativeResponse result) {
        try {
            Gson gson = new Gson();
            MapNavigationBean bean = gson.fromJson(data, MapNavigationBean.class);
            // Only the end latitude is checked. When it is null or empty, no screen opens and the
            // reply carries code -1. The reply below is sent in both cases.
            if (!TextUtils.isEmpty(bean.endLatitude)) {
                DriveRouteActivity.start(context,bean.startLatitude,bean.startLongitude,bean.endLatitude,bean.endLongitude);
            } else {
                result.code = -1;
                result.message = "获取经纬度失败";
            }
            callback.sendResult(gson.toJson(result));
        } catch (Exception e) {
            e.printStackTrace();
            result.code = -1;
            result.message = "获取经纬度失败";
            callback.sendResult(new Gson().toJson(result));
        }
    }
}
