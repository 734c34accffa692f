package com.pingan.smt.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.router.RouteHandler;
import com.garneren.lib.router.RouteHandlerRegistry;
import com.garneren.lib.widget.toast.ToastBuilder;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * description : 注册协议
 */
public class ServiceRegistrar {
    public static void registerAll() {
        //http/https协议
        RouteHandlerRegistry.getInstance().register("httpKeyId", new WebRouteHandler());
        //event协议
        RouteHandlerRegistry.getInstance().register("eventKeyId", new EventRouteHandler());
        //miniapps协议
        RouteHandlerRegistry.getInstance().register("defaultKeyId", new MiniProgramRouteHandler());

        //protocol for plugin
        RouteHandlerRegistry.getInstance().register("emergency", new EmergencyHandler());
        RouteHandlerRegistry.getInstance().register("feedback", new FeedbackHandler());
        RouteHandlerRegistry.getInstance().register("nearby_life", new NearbyMapHandler());
        RouteHandlerRegistry.getInstance().register("cert_home", new CertAuthHandler());
        RouteHandlerRegistry.getInstance().register("app_show_tips", new MaintenanceDialogHandler());
        RouteHandlerRegistry.getInstance().register("data_secretary", new DataSecretaryHandler());


        RouteHandlerRegistry.getInstance().register("allServiceEvent", new RouteHandler() {
            @Override
            public void handle(Activity activity, String url, Map<String, String> params) {
                EventBus.getDefault().post(new BaseEvent("allServiceEvent"));
            }
        });


        RouteHandlerRegistry.getInstance().register("invalidClickEvent", new RouteHandler() {
            @Override
            public void handle(Activity activity, String url, Map<String, String> params) {
                ToastBuilder.with(activity).message("功能暂未上线，敬请期待").build().show();
            }
        });

        RouteHandlerRegistry.getInstance().register("callPhoneEvent", new RouteHandler() {
            @Override
            public void handle(Activity activity, String url, Map<String, String> params) {
                if (params != null) {
                    String phone = params.get("consumerHotline");
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse("tel:" + phone));
                    activity.startActivity(dialIntent);
                }
            }
        });

    }
}
