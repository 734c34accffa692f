/*
 * Opens the nearby-navigation screen for a route to the end point a page sends as JSON. It replies
 * with code 0 once the screen is started, or -1 when no route can be built. The end point must
 * parse as numbers. A start point supplied by the page is used directly. Otherwise the device is
 * located first, and if that fails the location manager's last location is used. In those located
 * cases the reply is sent later from a subscriber callback, and the start name shown is the
 * location's getAoiName value instead of the page's startName.
 */
package com.pingan.smt.behavior;

import android.app.Activity;
import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.google.gson.Gson;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.JsCallback;
import com.garneren.lib.lbs.LbsManager;
import com.garneren.lib.lbs.location.bean.PascLocationData;
import com.garneren.lib.nearby.activity.NearbyNavigationActivity;
import com.garneren.lib.nearby.map.base.Locator;
import com.garneren.lib.smtbrowser.entity.MapNavigationBean;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

import io.reactivex.functions.Consumer;

import java.io.Serializable;

public class MapNavigationBehavior implements BehaviorHandler, Serializable {
    @Override
    public void handle(Context context, String data, final JsCallback callback, final NativeResponse result) {
        Gson gson = new Gson();
        // When data is null or empty, Gson yields null, and the first field read inside the try
        // then raises the NullPointerException caught below.
        final MapNavigationBean bean = gson.fromJson(data, MapNavigationBean.class);
        final LatLonPoint end;
        try {
            // The end point is parsed before the start check because every path needs it.
            // Double.parseDouble throws NullPointerException for a null string and
            // NumberFormatException for text like "abc".
            end = new LatLonPoint(Double.parseDouble(bean.endLatitude), Double.parseDouble(bean.endLongitude));
            //直接使用用户传入的当前经纬度
            if (bean.startLatitude != null && bean.startLongitude != null) {
                // Both start strings must be non-null to skip locating; if only one is set,
                // control falls through to the locator. The cast requires the handler to be called
                // with an Activity.
                NearbyNavigationActivity.start(
                        (Activity) context,
                        new LatLonPoint(Double.parseDouble(bean.startLatitude), Double.parseDouble(bean.startLongitude)),
                        end,
                        bean.startName, bean.endName);
                result.code = 0;
                callback.sendResult(new Gson().toJson(result));
                // Returning here keeps the locator below from running, so this path sends a single
                // reply.
                return;
            }
        } catch (NullPointerException | NumberFormatException e) {
            // Empty data, or a missing or non-numeric coordinate.
            result.code = -1;
            result.message = "获取经纬度失败";
            callback.sendResult(new Gson().toJson(result));
            return;
        }

        //定位用户当前的经纬度
        Locator
                .locate(context, true)
                .subscribe(new Consumer<PascLocationData>() {

                    @Override
                    public void accept(PascLocationData location) throws Exception {
                        // Runs when the locator emits a fix, using the fix's own coordinates as
                        // the route start.
                        NearbyNavigationActivity.start(
                                (Activity) context,
                                new LatLonPoint(location.getLatitude(), location.getLongitude()),
                                end,
                                location.getAoiName(), bean.endName);
                        result.code = 0;
                        callback.sendResult(new Gson().toJson(result));
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // When locating fails, the last stored location becomes the route start,
                        // if there is one.
                        PascLocationData location = LbsManager.getInstance().getLastLocation();
                        if (location == null){
                            // Neither a fix nor a last location: nothing opens, and the page is told so.
                            result.code = -1;
                            result.message = "获取经纬度失败";
                            callback.sendResult(new Gson().toJson(result));
                            return;
                        }
                        NearbyNavigationActivity.start((Activity) context,
                                new LatLonPoint(location.getLatitude(), location.getLongitude()),
                                end,
                                location.getAoiName(), bean.endName);
                        result.code = 0;
                        callback.sendResult(new Gson().toJson(result));
                    }
                });
    }
}
