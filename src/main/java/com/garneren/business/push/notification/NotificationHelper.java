package com.garneren.business.push.notification;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Push notifications shown by the app; once the user is back in the app they are cleared.
 */
public class NotificationHelper {

    public static void onResume(Activity activity) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
