/*
 * Answers its route by navigating to the "/emrgency/one/worn" path; the activity, URL and
 * parameters passed in are not used.
 */
package com.pingan.smt.service;

import android.app.Activity;

import com.garneren.lib.router.RouteHandler;
import com.garneren.lib.router.RouterNavigator;

import java.util.Map;

public class EmergencyHandler implements RouteHandler {
    @Override
    public void handle(Activity activity, String s, Map<String, String> map) {
        RouterNavigator.navigate("/emrgency/one/worn");
    }
}
