/*
 * Handles its route by opening the "/cert/auth/act" page with a bundle whose needLogin flag is
 * true; the incoming URL and parameters are ignored.
 */
package com.pingan.smt.service;

import android.app.Activity;
import android.os.Bundle;

import com.garneren.lib.router.RouteHandler;
import com.garneren.lib.router.RouterNavigator;

import java.util.Map;

public class CertAuthHandler implements RouteHandler {
    @Override
    public void handle(Activity activity, String s, Map<String, String> map) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("needLogin", true);
        RouterNavigator.navigateWithBundle("/cert/auth/act", bundle);
    }
}
