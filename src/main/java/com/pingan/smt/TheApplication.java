package com.pingan.smt;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.business.ewallet.pay.EwalletManager;
import com.garneren.business.moreservice.RouterServiceItemClickListener;
import com.garneren.business.moreservice.ServiceConfig;
import com.garneren.business.moreservice.ServiceManager;
import com.garneren.business.push.PushHelper;
import com.garneren.business.search.SearchManager;
import com.pingan.smt.placeholder.EmptyStub;
import com.pingan.smt.service.ServiceRegistrar;
import com.pingan.smt.servicepool.ServicePoolManager;
import com.pingan.smt.ui.activity.privacy.PrivacyKeys;

import org.greenrobot.eventbus.EventBus;

/**
 * The app. Its parts are set going by init, once the user has agreed to the privacy policy:
 * at start when that was given before, else from the privacy page. When they are ready the
 * sticky EmptyStub tells the splash page so.
 */
public class TheApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        boolean authorized = getSharedPreferences(PrivacyKeys.spFileName, Context.MODE_PRIVATE)
                .getBoolean(PrivacyKeys.authorizedKey, false);
        if (authorized) {
            init(false);
        }
    }

    public void init(boolean isDebug) {
        if (isDebug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
        ServiceRegistrar.registerAll();
        ServicePoolManager.getInstance().init(this);
        PushHelper.init(this);
        SearchManager.getInstance().init(this, null, versionName(), isDebug, false);
        ServiceManager.getInstance().init(this, ServiceConfig.builder()
                .setListener(new RouterServiceItemClickListener())
                .build());
        EwalletManager.getInstance().init(this, meta("EWALLET_PUBLIC_KEY"), meta("EWALLET_APP_ID"),
                meta("EWALLET_CHANNEL"), meta("WECHAT_APP_ID"), isDebug, meta("EWALLET_SCOPE"));
        EventBus.getDefault().postSticky(new EmptyStub());
    }

    /** The wallet's settings for this app, from the manifest's meta-data. */
    private String meta(String name) {
        try {
            return getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private String versionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
