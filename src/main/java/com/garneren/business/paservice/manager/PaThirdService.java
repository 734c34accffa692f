package com.garneren.business.paservice.manager;

import android.app.Activity;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.router.RouterManager;

/**
 * Opens a third-party partner service page by its service id on the app's server.
 */
public class PaThirdService {

    public void openService(Activity activity, String serviceId) {
        RouterManager.getInstance().navigate(activity, AppProxy.getInstance().getHost() + "paservice/third/" + serviceId, null);
    }
}
