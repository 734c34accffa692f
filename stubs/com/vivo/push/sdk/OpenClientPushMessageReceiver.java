/*
 * Stand-in for the vivo push SDK (com.vivo.push), which is not served: the receiver the app
 * extends. The SDK's broadcast (ACTION) carries either "regId", the registration id, or a
 * notification message ("title", "content", "skipContent" and the Bundle "params").
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.push.model.UPSNotificationMessage;

import java.util.HashMap;
import java.util.Map;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.vivo.pushclient.action.RECEIVE";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("regId")) {
            onReceiveRegId(context, intent.getStringExtra("regId"));
            return;
        }
        UPSNotificationMessage message = new UPSNotificationMessage();
        message.setTitle(intent.getStringExtra("title"));
        message.setContent(intent.getStringExtra("content"));
        message.setSkipContent(intent.getStringExtra("skipContent"));
        Bundle extras = intent.getBundleExtra("params");
        Map<String, String> params = new HashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                params.put(key, extras.getString(key));
            }
        }
        message.setParams(params);
        onNotificationMessageArrived(context, message);
    }

    public abstract void onReceiveRegId(Context context, String regId);

    /** True when the app shows the message itself. */
    public boolean onNotificationMessageArrived(Context context, UPSNotificationMessage message) {
        return false;
    }
}
