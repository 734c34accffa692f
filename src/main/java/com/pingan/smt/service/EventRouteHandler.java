package com.pingan.smt.service;

import android.app.Activity;

import com.garneren.lib.router.RouteHandler;
import com.garneren.lib.router.interceptor.InterceptorManager;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class EventRouteHandler implements RouteHandler {

    @Override
    public void handle(final Activity activity, String url, Map<String, String> parameters) {
        //处理event://的eventbus事件协议
        InterceptorManager.getInstance().intercept(activity, url, parameters, new InterceptorManager.Callback() {
            @Override
            public void onContinue(Activity activity, String url, Map<String, String> parameters) {
                try {
                    // The url checked is the one the interceptor hands to onContinue, which
                    // shadows the one passed to handle.
                    if (url != null && url.startsWith("event://")) {
                        String event = url.replace("event://", "");
                        Class<?> aClass = Class.forName(event, false, EventRouteHandler.class.getClassLoader());
                        // Returning here skips building an instance that no subscriber would
                        // receive.
                        if (!EventBus.getDefault().hasSubscriberForEvent(aClass)) {
                            return;
                        }
                        Object o = aClass.newInstance();
                        EventBus.getDefault().post(o);
                    }
                } catch (Exception e) {
                    // A missing class, or one without an accessible no-argument constructor, is
                    // only printed, and the route then does nothing.
                    e.printStackTrace();
                }
            }
        });
    }
}
