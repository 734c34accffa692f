/*
 * Fills the router's handler registry. registerAll first loads ARouter's generated route and
 * service tables. It then maps each route key to a RouteHandler: one of the handler classes in
 * this package, or an inline one that posts an event, shows a toast or opens the dialer. Handlers
 * exist in the registry only after this runs, so it belongs before the first ServiceRouter.route
 * call that reaches the registry.
 */
package com.pingan.smt.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$app;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.router.RouteHandler;
import com.garneren.lib.router.RouteHandlerRegistry;
import com.garneren.lib.widget.toast.ToastBuilder;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * description : 注册协议
 */
public class ServiceRegistrar {
    /**
     * Each register call pairs a string key with one handler instance, and every key here is
     * distinct, so no registration in this method replaces another.
     */
    public static void registerAll() {
        // A reflection failure inside registerProviders is only printed, so the handler
        // registrations below still happen.
        registerProviders();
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


        // Posts a BaseEvent tagged "allServiceEvent" on the default EventBus; the URL and
        // parameters are ignored.
        RouteHandlerRegistry.getInstance().register("allServiceEvent", new RouteHandler() {
            @Override
            public void handle(Activity activity, String url, Map<String, String> params) {
                EventBus.getDefault().post(new BaseEvent("allServiceEvent"));
            }
        });


        // Shows a toast saying the feature has not launched yet and asking the user to stay tuned.
        RouteHandlerRegistry.getInstance().register("invalidClickEvent", new RouteHandler() {
            @Override
            public void handle(Activity activity, String url, Map<String, String> params) {
                ToastBuilder.with(activity).message("功能暂未上线，敬请期待").build().show();
            }
        });

        // ACTION_DIAL only fills the dialer with the number and leaves placing the call to the
        // user; consumerHotline=12345 becomes tel:12345.
        RouteHandlerRegistry.getInstance().register("callPhoneEvent", new RouteHandler() {
            @Override
            public void handle(Activity activity, String url, Map<String, String> params) {
                // Without a hotline there is nothing to dial.
                if (params != null && params.get("consumerHotline") != null) {
                    String phone = params.get("consumerHotline");
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse("tel:" + phone));
                    activity.startActivity(dialIntent);
                }
            }
        });

    }

    /**
     * ARouter 的路由表与服务表（拦截、降级、路径替换、OTA）：无 dex 可扫描时按生成的表登记（同扫描所得），
     * 再让 ARouter 取一次拦截服务，否则 ARouter 找不到这些服务，页面跳转也走不到拦截服务
     */
    @SuppressWarnings("unchecked")
    static void registerProviders() {
        // Both index fields are static, so they are read with a null receiver and filled in place
        // through the generated loadInto calls.
        try {
            Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
            Field groupsField = warehouse.getDeclaredField("groupsIndex");
            groupsField.setAccessible(true);
            Map<String, Class<? extends IRouteGroup>> groups = (Map<String, Class<? extends IRouteGroup>>) groupsField.get(null);
            new ARouter$$Root$$arouterapi().loadInto(groups);
            new ARouter$$Root$$app().loadInto(groups);
            Field providersField = warehouse.getDeclaredField("providersIndex");
            providersField.setAccessible(true);
            Map<String, RouteMeta> providers = (Map<String, RouteMeta>) providersField.get(null);
            new ARouter$$Providers$$arouterapi().loadInto(providers);
            new ARouter$$Providers$$app().loadInto(providers);
            // afterInit is a private static method, reached by reflection with a null receiver; it
            // comes last because it reads the maps just filled.
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
