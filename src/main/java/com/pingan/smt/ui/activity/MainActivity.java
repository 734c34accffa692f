/*
 * Hosts the app's three-tab main screen on top of BaseTabActivity: initDisplayInfo registers the
 * home, service and settings tabs, and taps, intents and events move between them. onCreate
 * registers with EventBus and sets up the popup ad presenter. It also stores the fetched service
 * config in ServicePoolManager, runs the upgrade check and reports an app-start event. onDestroy
 * unregisters, detaches the presenter and releases the upgrade manager. A tab change refreshes
 * message counts and ads, sets the status bar style and logs a tab statistic. Back press exits
 * only on a second press within two seconds.
 */
package com.pingan.smt.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.business.ota.OtaCheckListener;
import com.garneren.business.paservice.manager.PaServiceManager;
import com.garneren.business.push.PushHelper;
import com.garneren.business.push.notification.NotificationHelper;
import com.garneren.business.workspace.BaseTabActivity;
import com.garneren.business.workspace.TMainPageFragment;
import com.garneren.business.workspace.TMinePageFragment;
import com.garneren.business.workspace.content.HotseatDisplayItem;
import com.garneren.business.workspace.view.TServicePageFragment;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.util.StatusBarUtils;
import com.garneren.lib.displayads.bean.AdsBean;
import com.garneren.lib.displayads.listener.OnAdsClickListener;
import com.garneren.lib.displayads.presenter.AdsPopupPresenter;
import com.garneren.lib.ecardbag.out.EcardManager;
import com.garneren.lib.ecardbag.out.EcardManagerInter;
import com.garneren.lib.lbs.location.bean.PascLocationData;
import com.garneren.lib.net.resp.BaseRespObserver;
import com.garneren.lib.router.RouterManager;
import com.garneren.lib.statistics.StatisticsManager;
import com.garneren.lib.statistics.custom.CustomEventUtils;
import com.garneren.lib.widget.toast.PascToast;
import com.pingan.smt.R;
import com.pingan.smt.servicepool.ServicePoolManager;
import com.pingan.smt.servicepool.net.ServiceConfigRequest;
import com.pingan.smt.servicepool.net.bean.ServiceConfig;
import com.pingan.smt.upgrade.UpgradeManager;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/main/home")
public class MainActivity extends BaseTabActivity {

    /**
     * Stores tabIndex as an int extra; getTabIndexFromIntent reads it back, and
     * switchToTabFromIntent then opens that tab after 200 ms.
     */
    public static void start(Context context,int tabIndex) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tabIndex",tabIndex);
        context.startActivity(intent);
    }

    public static final String CLASS_ID_HOME = "home_tab";
    public static final String CLASS_ID_SERVICE = "service_tab";
    public static final String CLASS_ID_SETTINGS = "settings_tab";
    public static final int DEFAULT_TAB_INDEX = 0;
    /**
     * These indexes match the last HotseatDisplayItem argument in initDisplayInfo and the cases in
     * getTabTitle, switchFragment and onItemClick, so they must change together.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_SERVICE = 1;
    public static final int TAB_SETTINGS = 2;
    public static final String DEFAULT_TAB_CLASS_ID = CLASS_ID_HOME;

    private AdsPopupPresenter adsPresenter;
    private boolean initialized = true;
    /**
     * Static and bound to the main looper, so the delayed tab switch posted by
     * switchToTabFromIntent always runs on the UI thread.
     */
    private static Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onMsgEvent to receive BaseEvent posts; paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_main);
        init(savedInstanceState);
        // The presenter is created before the upgrade check because that check's callback calls
        // refreshAds, which does nothing while adsPresenter is still null.
        adsPresenter = new AdsPopupPresenter(this, "", new OnAdsClickListener() {
            @Override
            public void onAdsClick(AdsBean ad) {
                onAdClicked(ad);
            }
        });
        fetchServiceConfig();
        // Home-tab popup ads load only when the check reports no new version; when an upgrade
        // exists, this callback shows no ad.
        UpgradeManager.getInstance().checkUpgrade(this, new OtaCheckListener() {
            @Override
            public void onCheckFinished(boolean hasNewVersion) {
                if (!hasNewVersion) {
                    refreshAds(TAB_HOME);
                }
            }
        });
        PushHelper.refreshMessageCount();
        // Applies a tabIndex extra from the launching intent; onNewIntent does the same for
        // intents delivered later.
        switchToTabFromIntent(getIntent());
        // Card-bag jump requests are routed through RouterManager, with this activity as the
        // navigation context.
        EcardManager.getInstance().setJumpListener(new EcardManagerInter.OnJumpListener() {
            @Override
            public void onJump(String uri) {
                RouterManager.getInstance().navigate(MainActivity.this, uri, null);
            }
        });
        // Called with null, so the report has no location fields and its coordinate string is a
        // lone comma.
        reportAppStart(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        switchToTabFromIntent(intent);
        // A kick-off intent posts user_kickoff_tag, which this activity's own onMsgEvent receives
        // and passes to PushHelper.onKickOff, and then logs the user out.
        if (intent != null && intent.hasExtra("USER_TOKEN_KICK") && intent.getBooleanExtra("USER_TOKEN_KICK", false)) {
            BaseEvent event = new BaseEvent("user_kickoff_tag");
            EventBus.getDefault().post(event);
            AppProxy.getInstance().getUserManager().logout(getApplicationContext());
        }
    }

    /**
     * Returns -1 when there is no usable extra. A non-empty string extra wins over an int one. For
     * example, "2" gives 2, int 1 gives 1, and a negative int gives -1. A non-numeric string
     * gives -1 too.
     */
    private int getTabIndexFromIntent(Intent intent){
        Bundle bundle = intent.getExtras();
        int temp = -1;
        if (null != bundle){
            // Bundle.getString returns null for an int extra, such as the one start() writes, so
            // that case falls through to the int branch; getInt likewise returns -1 for a string
            // extra.
            String index = bundle.getString("tabIndex");
            int iIndex = bundle.getInt("tabIndex", -1);
            if (!TextUtils.isEmpty(index)){
                try {
                    temp = Integer.parseInt(index);
                } catch (NumberFormatException e) {
                    temp = -1;
                }
            }else if (iIndex >= 0){
                temp = iIndex;
            }
        }
        return temp;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adsPresenter != null) {
            adsPresenter.detach();
        }
        EventBus.getDefault().unregister(this);
        UpgradeManager.getInstance().release();
    }


    private void switchToTabFromIntent(final Intent intent){
        // -1 means there is no usable extra, so the current tab stays as it is.
        final int tabIndex = getTabIndexFromIntent(intent);
        if (tabIndex != -1){
            // Example: an intent with the string extra "1" gives index 1, and 200 ms later
            // switchFragment(1, ...) opens the service tab on the main thread.
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchFragment(tabIndex, null, false, false);
                }
            }, 200);
        }
    }

    /*
     * 定义配置内容
     */
    @Override
    protected void initDisplayInfo() {
        super.initDisplayInfo();
        // Each item's last argument is its tab index. The three add calls go in the order
        // TAB_HOME, TAB_SERVICE, TAB_SETTINGS.
        HotseatDisplayItem hotseatDisplayItem  = new HotseatDisplayItem(CLASS_ID_HOME,
                3,
                TMainPageFragment.class.getName(),
                R.string.tab_name_home,
                R.drawable.workspace_tab_home,
                R.drawable.workspace_tab_home_selected,
                R.color.workspace_tab_title_normal,
                R.color.workspace_tab_title_selected,
                null,
                null,
                TAB_HOME );
        mHotseatDisplayInfos.add( hotseatDisplayItem );

        HotseatDisplayItem hotseatDisplayItemTwo  = new HotseatDisplayItem(CLASS_ID_SERVICE,
                3,
                TServicePageFragment.class.getName(),
                R.string.tab_name_affairs,
                R.drawable.workspace_tab_service,
                R.drawable.workspace_tab_service_selected,
                R.color.workspace_tab_title_normal,
                R.color.workspace_tab_title_selected,
                null,
                null,
                TAB_SERVICE );
        mHotseatDisplayInfos.add( hotseatDisplayItemTwo );

        HotseatDisplayItem hotseatDisplayItemThree  = new HotseatDisplayItem(CLASS_ID_SETTINGS,
                3,
                TMinePageFragment.class.getName(),
                R.string.tab_name_setting,
                R.drawable.workspace_tab_mine,
                R.drawable.workspace_tab_mine_selected,
                R.color.workspace_tab_title_normal,
                R.color.workspace_tab_title_selected,
                null,
                null,
                TAB_SETTINGS );
        mHotseatDisplayInfos.add( hotseatDisplayItemThree );
    }


    @Override
    protected int getDefaultTabIndex() {
        // Index 0 is TAB_HOME, so the home tab is the default.
        return DEFAULT_TAB_INDEX;
    }

    @Override
    protected int getContentId() {
        return R.id.home_fragment_container;
    }

    @Override
    protected int getHotseatId() {
        return R.id.home_bottom_tab;
    }

    //切换到首页或我的时，更新消息数
    @Override
    public void onItemClick(int tabIndex) {
        super.onItemClick(tabIndex);
        if (tabIndex == TAB_HOME || tabIndex == TAB_SETTINGS){
            PushHelper.refreshMessageCount();
        }
        // Ads are reloaded for every tab index passed in, not only for home and settings.
        refreshAds(tabIndex);
    }

    //切换时获取广告信息
    private void refreshAds(int tabIndex) {
        if (adsPresenter != null) {
            // The tab index chooses which tab's ads load, and the current user token goes with the
            // request.
            adsPresenter.loadAds(tabIndex, AppProxy.getInstance().getUserManager().getToken());
        }
    }

    private void onAdClicked(AdsBean ad) {
        // Ads with a null or empty picSkipUrl do nothing and are not counted. Both branches
        // navigate to the URL, but only http or https links also dismiss the popup.
        if (ad != null && !TextUtils.isEmpty(ad.picSkipUrl)) {
            if (ad.picSkipUrl.startsWith("http://") || ad.picSkipUrl.startsWith("https://")) {
                RouterManager.getInstance().navigate(this, ad.picSkipUrl, null);
                if (adsPresenter != null) {
                    adsPresenter.dismiss();
                }
            } else {
                RouterManager.getInstance().navigate(this, ad.picSkipUrl, null);
            }
            StatisticsManager.getInstance().onEvent("ad_pop_click", ad.title, "app",null);
        }
    }

    @Override
    protected void switchFragment(int eventId, Bundle extra, boolean notJump, boolean force) {
        // The base switch runs first. Then the service tab gets one status bar style and every
        // other tab the opposite one, and an app_tab event is logged with the tab's title.
        super.switchFragment(eventId, extra, notJump, force);
        if (eventId == TAB_SERVICE) {
            StatusBarUtils.setStatusBarStyle(this, false, true);
        } else {
            StatusBarUtils.setStatusBarStyle(this, true, false);
        }
        StatisticsManager.getInstance().onEvent("app_tab", getTabTitle(eventId), "app", null);
    }

    /**
     * Indexes outside the three tabs fall back to the home title, so the statistic always gets a
     * label.
     */
    private String getTabTitle(int value) {
        String title;
        switch (value) {
            case TAB_HOME:
                title = "首页";
                break;
            case TAB_SERVICE:
                title = "服务";
                break;
            case TAB_SETTINGS:
                title = "我的";
                break;
            default:
                title = "首页";
                break;
        }
        return title;
    }

    /**
     * Starts at 0, so the first back press always shows the toast: the current time minus 0 is far
     * above 2000 ms.
     */
    private long lastExitTime;

    @Override
    protected void onResume() {
        super.onResume();
        NotificationHelper.onResume(this);
        StatisticsManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.getInstance().onPause(this);
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    private void exit() {
        // Example: presses at t and t+1500 ms exit. Presses at t and t+2500 ms show the toast
        // again and restart the two-second window.
        if ((System.currentTimeMillis() - lastExitTime) > 2000) {
            PascToast.with(this).text("再按一次退出").create().show();
            lastExitTime = System.currentTimeMillis();
        } else {
            // Runs the inherited back handling, which onBackPressed otherwise replaces with
            // exit().
            super.onBackPressed();
        }
    }

    /**
     * 事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(BaseEvent event) {
        // A null event or tag is ignored, since a switch on a null String would throw.
        if (event == null || event.getTag() == null) {
            return;
        }

        switch (event.getTag()) {
            case "user_invalid_token":
            case "user_from_exit":
                // 退出登录/token失效
                PushHelper.onLogout();
                break;
            case "user_login_succeed":
                // 登录成功
                PushHelper.onLoginSuccess();
                break;
            case "user_kickoff_tag":
                PushHelper.onKickOff();
                break;
            case "allServiceEvent":
                // Unlike the intent path, this switch runs at once, without the 200 ms delay.
                switchFragment(TAB_SERVICE, null, false, false);
                break;
            case "user_login_status":
                // Requires getParams() to be non-null and to hold a String under status. This case
                // has no try block around the cast.
                String status = (String) event.getParams().get("status");
                if ("user_login_status_out_value".equals(status)) {
                    //用户退出了登录
                    PushHelper.onLogout();
                    // This logout path also clears PaServiceManager's data, which the
                    // user_invalid_token and user_from_exit cases do not do.
                    PaServiceManager.getInstance().getDataManager().clear();
                }
                break;
            case "message_refresh_num_tag":
                // 消息数更新
                PushHelper.refreshMessageCount();
                break;
            case "message_show_num_tag":
                // A missing params map, a missing count or a non-numeric count throws and is
                // caught here, so the badge is left unchanged.
                try {
                    String value = (String) event.getParams().get("message_num_key");
                    int num = Integer.valueOf(value);
                    // Looks up the home fragment by its simple class name as the tag. If no
                    // fragment has that tag, the count is not shown.
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(TMainPageFragment.class.getSimpleName());
                    if (fragment != null && fragment instanceof TMainPageFragment) {
                        TMainPageFragment mainPageFragment = (TMainPageFragment) fragment;
                        mainPageFragment.updateUnReadCount(num);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void fetchServiceConfig() {
        // On success the service list is saved into ServicePoolManager. Errors are ignored, so
        // nothing is saved.
        ServiceConfigRequest.create(this).subscribe(new BaseRespObserver<ServiceConfig>() {
            @Override
            public void onSuccess(ServiceConfig response) {
                handleServiceConfig(response);
            }

            public void handleServiceConfig(ServiceConfig serviceConfig) {
                ServicePoolManager.getInstance().saveAll(serviceConfig.serviceList);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    private void reportAppStart(final PascLocationData locationData) {
        // Observable.just emits one dummy value, so the report body runs once on an io thread
        // rather than on the UI thread.
        Observable.just("")
         .subscribeOn(io.reactivex.schedulers.Schedulers.io())
         .observeOn(io.reactivex.schedulers.Schedulers.io())
         .subscribe(new Consumer<String>() {
             @Override
             public void accept(String s) throws Exception {
                 Map<String, String> expand = new HashMap<>();
                 // With a location, country is a fixed value and the coordinate string is
                 // longitude then latitude; for example 114.05 and 22.54 give "114.05,22.54".
                 // Without one, expand stays empty.
                 if (locationData != null) {
                     expand.put("country", "中国");
                     expand.put("province", locationData.getProvince());
                     expand.put("city", locationData.getCity());
                     expand.put("district", locationData.getDistrict());
                     expand.put("street", locationData.getStreet());
                     CustomEventUtils.report(MainActivity.this, "app_start", "app_start", "", "app", new ArrayMap<String, Object>(), expand,
                             locationData.getLongitude() + "," + locationData.getLatitude());
                 } else {
                     CustomEventUtils.report(MainActivity.this, "app_start", "app_start", "", "app", new ArrayMap<String, Object>(), expand,
                             ",");
                 }
             }
         });
    }
}
