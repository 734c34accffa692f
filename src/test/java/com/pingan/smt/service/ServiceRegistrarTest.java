package com.pingan.smt.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AliasActivity;
import android.app.ExpandableListActivity;
import android.app.ListActivity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.alibaba.android.arouter.facade.service.PathReplaceService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.business.user.UserManager;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.openplatform.DataSecretaryListActivity;
import com.garneren.lib.router.RouterHelper;
import com.garneren.lib.router.RouterManager;
import com.garneren.lib.router.RouterManagerTest;
import com.pingan.smt.TheApplication;
import com.pingan.smt.ui.activity.WebTransferActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceRegistrarTest {

    private Application app;
    private FragmentActivity activity;
    /**
     * Filled by the subscribers: a Ping is added itself, while a BaseEvent adds only its tag.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * Public and static with a no-argument constructor, so an event link can name it by full class
     * name.
     */
    public static class Ping {
    }

    @Subscribe
    public void onPing(Ping ping) {
        events.add(ping);
    }

    @Subscribe
    public void onBaseEvent(BaseEvent event) {
        events.add(event.getTag());
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ((TheApplication) app).init(false);
        UserManager.getInstance().logout(app);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // EventBus requires a registered object to have at least one @Subscribe method, which
        // onPing and onBaseEvent provide.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Each test runs on a new instance, so unregistering stops earlier instances from
        // collecting later tests' events.
        EventBus.getDefault().unregister(this);
    }

    private void go(String url) {
        RouterManager.getInstance().navigate(activity, url, null);
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void webLinkOpensTransferPageAndAsksLoginOnlyForToken() {
        go("https://h5.example/guide");
        Intent transfer = next();
        assertEquals(WebTransferActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals("https://h5.example/guide", transfer.getStringExtra("key_url"));
        // A plain web link opens the transfer page without a needLogin extra.
        assertNull(transfer.getStringExtra("needLogin"));
    }

    @Test
    public void eventLinkPostsTheEventWhenSomeoneListens() {
        go("event://" + Ping.class.getName());
        // An event link posts one event, and it arrives as a Ping.
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof Ping);

        go("event://com.pingan.smt.service.NoSuchEvent");
        // A class name that cannot be found posts nothing, so the count stays at 1.
        assertEquals(1, events.size());
    }

    @Test
    public void miniProgramOpensWeChatAndSendsTheRequest() {
        go("miniapps://open?userName=gh_abc&path=pages/home");
        // With the target package not installed, nothing is started.
        assertNull(next());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("0a0b")};
        // Installs the package with a signature, then adds a launcher activity with a
        // MAIN/LAUNCHER filter so it can be resolved and started.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        go("miniapps://open?userName=gh_abc&path=pages/home");
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
        // The SDK's log tag records a sendReq, which shows the request was sent after the app was
        // launched.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
    }

    @Test
    public void pluginKeysOpenTheirPathsWithNeedLogin() {
        String[] paths = {"/emrgency/one/worn", "/feedback/feedback/main", "/nearby/map/main", "/cert/auth/act"};
        Class<?>[] pages = {Activity.class, ListActivity.class, ExpandableListActivity.class, AliasActivity.class};
        for (int i = 0; i < paths.length; i++) {
            String path = paths[i];
            Class<?> page = pages[i];
            // The group is the first path segment: "/feedback/feedback/main" gives "feedback".
            String group = path.substring(1, path.indexOf('/', 1));
            // Each path is registered against a different framework activity class, so the started
            // component shows which path a key resolved to.
            ARouter.getInstance().addRouteGroup(atlas -> atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, page, path, group, null, -1, Integer.MIN_VALUE)));
        }
        go("smt://emergency");
        assertEquals(Activity.class.getName(), next().getComponent().getClassName());
        go("smt://nearby_life");
        assertEquals(ExpandableListActivity.class.getName(), next().getComponent().getClassName());
        go("smt://feedback");
        // The feedback key needs login, so the login page opens first.
        assertEquals("com.garneren.business.login.activity.NewLoginActivity", next().getComponent().getClassName());

        RouterManagerTest.login();
        Intent feedback = next();
        assertEquals(ListActivity.class.getName(), feedback.getComponent().getClassName());
        // After the login helper runs, the pending feedback route opens with needLogin set to
        // true.
        assertTrue(feedback.getBooleanExtra("needLogin", false));
        go("smt://cert_home");
        assertEquals(AliasActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void dataSecretaryOpensAfterLogin() {
        go("smt://data_secretary");
        assertEquals("com.garneren.business.login.activity.NewLoginActivity", next().getComponent().getClassName());
        RouterManagerTest.login();
        // After login this page is started from the activity rather than the application, so it is
        // read from the activity's shadow.
        assertEquals(DataSecretaryListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eventKeysPostShowToastOrDial() {
        go("smt://allServiceEvent");
        // This key posts a BaseEvent whose tag is the key itself.
        assertEquals("allServiceEvent", events.get(events.size() - 1));

        go("smt://invalidClickEvent");
        // This key opens nothing and only shows a toast.
        assertEquals("功能暂未上线，敬请期待", ShadowToast.getTextOfLatestToast());

        Bundle bundle = new Bundle();
        bundle.putString("consumerHotline", "4008-123-456");
        RouterManager.getInstance().navigate(activity, "smt://callPhoneEvent", bundle);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The hotline from the bundle becomes a dial intent with tel: followed by the number.
        assertEquals("tel:4008-123-456", dial.getDataString());
        // Without a hotline nothing is dialled.
        RouterManager.getInstance().navigate(activity, "smt://callPhoneEvent", new Bundle());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void maintenanceKeyShowsTheDialog() {
        go("smt://app_show_tips");
        // Runs the pending fragment transaction so the dialog is attached before it is looked up
        // by tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PermissionDialogFragment"));
    }

    @Test
    public void smtServiceLinkOpensItsPathWithQueryParams() {
        go("smt://smt.service/app/web/transfer?key_url=https://h5.example/s&sign=ab==");
        Intent transfer = next();
        assertEquals(WebTransferActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals("https://h5.example/s", transfer.getStringExtra("key_url"));
        // Each query parameter becomes a string extra. The value is everything after the first
        // '=', so sign=ab== gives "ab==".
        assertEquals("ab==", transfer.getStringExtra("sign"));

        // A link ending in '?' opens its path.
        go("smt://smt.service/app/web/transfer?");
        assertEquals(WebTransferActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void providersAnswerARouter() {
        assertTrue(ARouter.getInstance().navigation(DegradeService.class) instanceof PascDegradeService);
        // ARouter finds the app's own degrade and path-replace services.
        assertTrue(ARouter.getInstance().navigation(PathReplaceService.class) instanceof PascReplaceService);

        RouterHelper.start("/nowhere/page");
        assertNull(next());
        // An unregistered path starts nothing and shows the same toast as invalidClickEvent.
        assertEquals("功能暂未上线，敬请期待", ShadowToast.getTextOfLatestToast());
    }
}
