package com.pingan.papush.vivopush;

import android.content.Context;

import com.pingan.papush.base.PushCallback;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * The vivo SDK's receiver: hands the registration id and each message, as its JSON, to the
 * callback the provider was started with.
 */
public class VivoPushReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void onReceiveRegId(Context context, String regId) {
        VivoPushProvider provider = VivoPushProvider.getInstance();
        PushCallback callback = provider.callback;
        if (callback != null) {
            callback.onRegister(provider.channelName, regId);
        }
    }

    @Override
    public boolean onNotificationMessageArrived(Context context, UPSNotificationMessage message) {
        VivoPushProvider provider = VivoPushProvider.getInstance();
        PushCallback callback = provider.callback;
        String json = provider.buildMessageJson(message);
        if (callback == null || json == null) {
            return false;
        }
        callback.onMessage(context, provider.channelName, json);
        return true;
    }
}
