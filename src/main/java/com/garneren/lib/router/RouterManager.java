/*
 * Singleton entry point for navigation. Paths starting with "/" go to RouterNavigator with the
 * Bundle unchanged. Anything else is flattened into string parameters and passed to ServiceRouter.
 */
package com.garneren.lib.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pingan.smt.service.ServiceRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一跳转入口：ARouter 路径（"/…"）直接跳转，其他链接（http(s)、event://、smt://…）交给 ServiceRouter
 */
public class RouterManager {

    private static final RouterManager instance = new RouterManager();

    public static RouterManager getInstance() {
        return instance;
    }

    public void navigate(Context context, String url, Bundle bundle) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("/")) {
            RouterNavigator.navigateWithBundle(url, bundle);
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // Every Bundle value becomes text through String.valueOf, so a boolean true
                // arrives as "true" and a null value as "null".
                params.put(key, String.valueOf(bundle.get(key)));
            }
        }
        // A context that is not an Activity, such as the application context, is passed on as a
        // null activity.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        ServiceRouter.getInstance().route(activity, url, params);
    }
}
