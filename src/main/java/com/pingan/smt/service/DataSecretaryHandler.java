/*
 * Starts DataSecretaryListActivity from the given activity, asking UserManager for a login first
 * when no user is logged in.
 */
package com.pingan.smt.service;

import android.app.Activity;
import android.content.Intent;

import com.garneren.business.user.LoginListener;
import com.garneren.business.user.UserManager;
import com.garneren.lib.openplatform.DataSecretaryListActivity;
import com.garneren.lib.router.RouteHandler;

import java.util.Map;

public class DataSecretaryHandler implements RouteHandler {
    @Override
    public void handle(final Activity activity, String s, Map<String, String> map) {
        if (UserManager.getInstance().isLoggedIn()) {
            activity.startActivity(new Intent(activity, DataSecretaryListActivity.class));
        } else {
            // The listener captures the activity, so the list screen opens only once login
            // succeeds; a cancelled or failed login leaves the user where they are, since both
            // callbacks are empty.
            UserManager.getInstance().requestLogin(new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    activity.startActivity(new Intent(activity, DataSecretaryListActivity.class));
                }

                @Override
                public void onLoginCancled() {

                }

                @Override
                public void onLoginFailed() {

                }
            });
        }


    }
}
