/*
 * Answers a page's request for the device position with the last location the location manager
 * already holds; it does not request a new fix. The location's fields are copied into a response
 * entity, which becomes the shared response's data and is sent back as JSON. Without a stored
 * location, the reply carries code -1 and a failure message instead.
 */
package com.pingan.smt.behavior;

import android.content.Context;

import com.google.gson.Gson;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.JsCallback;
import com.garneren.lib.lbs.LbsManager;
import com.garneren.lib.lbs.location.bean.PascLocationData;
import com.garneren.lib.smtbrowser.entity.LocationGpsData;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

import java.io.Serializable;

public class GetGPSInfoBehavior implements BehaviorHandler, Serializable {
    @Override
    public void handle(Context context, String data, JsCallback callback, NativeResponse result) {
        // This is only the cached value, so it is null until some fix has been stored.
        PascLocationData currentLocation = LbsManager.getInstance().getLastLocation();

        if (currentLocation != null) {
            // Arguments are matched to the constructor by position, so their order must follow its
            // parameter list.
            LocationGpsData PascLocationGpsData = new LocationGpsData(
                    currentLocation.getLongitude(),
                    currentLocation.getLatitude(),
                    currentLocation.getDistrict(),
                    currentLocation.getProvince(),
                    currentLocation.getCity(),
                    currentLocation.getDistrict(),
                    currentLocation.getAddress(),
                    currentLocation.getCityCode(),
                    currentLocation.getAdCode()
            );
            Gson gson = new Gson();
            result.data = PascLocationGpsData;
            callback.sendResult(gson.toJson(result));
        } else {
            // The response's data is left as it came in, so the page should rely on the code, not
            // on data.
            result.code = -1;
            result.message = "获取失败";
            callback.sendResult(new Gson().toJson(result));
        }
    }
}
