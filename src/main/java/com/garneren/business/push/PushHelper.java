package com.garneren.business.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garneren.business.push.notification.NotificationHelper;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.user.UserManager;
import com.google.gson.Gson;
import com.pingan.papush.base.PushCallback;
import com.pingan.papush.vivopush.VivoPushProvider;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the unread message count of the signed-in user: the count the message server holds for
 * the user is posted as "message_show_num_tag" with "message_num_key"; signed out it is 0.
 * Also registers the device with the push channel at start and tells the push server which
 * user the device's registration id belongs to (none after logout or kick-off); a pushed message
 * becomes a notification.
 */
public class PushHelper {

    static class CountResp {
        int code;
        CountData data;
    }

    static class CountData {
        int count;
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile String channel;
    private static volatile String regId;

    private static final PushCallback CALLBACK = new PushCallback() {
        @Override
        public void onRegister(String channelName, String id) {
            channel = channelName;
            regId = id;
            UserManager user = AppProxy.getInstance().getUserManager();
            bind(user != null && user.isLoggedIn() ? user.getToken() : "");
        }

        @Override
        public void onMessage(Context context, String channelName, String json) {
            NotificationHelper.show(context, json);
            refreshMessageCount();
        }
    };

    public static void init(Context context) {
        VivoPushProvider vivo = VivoPushProvider.getInstance();
        if (vivo.isEnabled(context)) {
            vivo.start(context, CALLBACK);
        }
    }

    /** Binds the registration id to the user of the token, or to no user for "". */
    private static void bind(String token) {
        if (regId == null) {
            return;
        }
        FormBody body = new FormBody.Builder().add("channel", channel).add("regId", regId)
                .add("token", token == null ? "" : token).build();
        CLIENT.newCall(new Request.Builder().url(AppProxy.getInstance().getHost() + "push/bind").post(body).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        response.close();
                    }
                });
    }

    public static void refreshMessageCount() {
        UserManager user = AppProxy.getInstance().getUserManager();
        if (user == null || !user.isLoggedIn()) {
            postCount(0);
            return;
        }
        HttpUrl url = HttpUrl.get(AppProxy.getInstance().getHost() + "message/unread/count").newBuilder()
                .addQueryParameter("token", user.getToken())
                .build();
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    CountResp resp = new Gson().fromJson(response.body().string(), CountResp.class);
                    if (resp != null && resp.code == 200 && resp.data != null) {
                        postCount(resp.data.count);
                    }
                } catch (RuntimeException e) {
                    // an unreadable answer leaves the shown count as it is
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void postCount(final int count) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                BaseEvent event = new BaseEvent("message_show_num_tag");
                event.put("message_num_key", String.valueOf(count));
                EventBus.getDefault().post(event);
            }
        });
    }

    public static void onLoginSuccess() {
        bind(AppProxy.getInstance().getUserManager().getToken());
        refreshMessageCount();
    }

    public static void onLogout() {
        bind("");
        postCount(0);
    }

    public static void onKickOff() {
        onLogout();
    }
}
