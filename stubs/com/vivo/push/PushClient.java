/*
 * Stand-in for the vivo push SDK (com.vivo.push), which is not served: a plain device-service
 * stand-in. Push is supported on vivo devices (Build.MANUFACTURER "vivo"); once initialised and
 * turned on, the client gets a registration id, kept in the app's preferences, and hands it to the
 * app's receiver. Messages reach that receiver by its broadcast (see OpenClientPushMessageReceiver).
 */
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.UUID;

public class PushClient {

    public static final int SUCCESS = 0;
    public static final int NOT_SUPPORTED = 101;
    public static final int NOT_INITIALIZED = 1002;

    private static PushClient instance;

    private Context context;
    private boolean initialized;

    /** One client; it works with the application of the latest caller. */
    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return instance;
    }

    public boolean isSupport() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void initialize() {
        initialized = true;
    }

    /** Registration id, or null before push was turned on. */
    public String getRegId() {
        return prefs().getString("regId", null);
    }

    public void turnOnPush(IPushActionListener listener) {
        int state;
        if (!isSupport()) {
            state = NOT_SUPPORTED;
        } else if (!initialized) {
            state = NOT_INITIALIZED;
        } else {
            if (getRegId() == null) {
                prefs().edit().putString("regId", UUID.randomUUID().toString().replace("-", "")).apply();
            }
            context.sendBroadcast(new Intent(OpenClientPushMessageReceiver.ACTION).setPackage(context.getPackageName())
                    .putExtra("regId", getRegId()));
            state = SUCCESS;
        }
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("vivo_push", Context.MODE_PRIVATE);
    }
}
