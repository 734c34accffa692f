/*
 * Drives DynamicServiceActivity against StubServer. It covers reaching the page through the router
 * and through ServiceManager.open with a ServiceConfig, and editing the signed-in user's own
 * services by tapping, removing, dragging and saving. It also covers the login prompt when signed
 * out and the confirm dialog on back with unsaved edits. Every page is built by open, which waits
 * until the three section tabs exist and keeps the controller so tearDown can destroy it. The save
 * test subscribes this class on EventBus to catch the save-success event, and login and page
 * checks come from ServiceManagerTest.
 */
package com.garneren.business.moreservice.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garneren.business.moreservice.ServiceConfig;
import com.garneren.business.moreservice.ServiceManager;
import com.garneren.business.moreservice.all.data.CacheCustomerServiceBean;
import com.garneren.business.moreservice.all.data.MoreServiceItem;
import com.garneren.business.moreservice.cache.CacheStore;
import com.garneren.business.moreservice.view.tablayout.TabLayout;
import com.garneren.business.service.R;
import com.garneren.business.moreservice.ServiceManagerTest;
import com.garneren.business.user.UserManager;
import com.garneren.business.user.UserTestSupport;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.user.User;
import com.garneren.lib.router.RouterManager;
import com.garneren.lib.widget.dialog.ConfirmDialog;
import com.pingan.smt.TheApplication;
import com.pingan.smt.stub.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DynamicServiceActivityTest {

    private TheApplication app;
    /**
     * Holds only the last page opened; open overwrites it, so when a test opens two pages only the
     * second is destroyed in tearDown.
     */
    private ActivityController<DynamicServiceActivity> controller;
    /**
     * Set by onEvent when the save-success event arrives; the save test waits for it to become
     * non-null.
     */
    private BaseEvent saved;

    @Before
    public void setUp() {
        StubServer.start();
        app = (TheApplication) RuntimeEnvironment.getApplication();
        app.init(false);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Takes the last page through pause, stop and destroy before the user is signed out.
            controller.pause().stop().destroy();
        }
        // Only the save test registers this class, so the check lets tearDown run the same way for
        // every test.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        UserManager.getInstance().logout(app);
    }

    @Subscribe
    public void onEvent(BaseEvent event) {
        if ("event_save_service_success".equals(event.getTag())) {
            saved = event;
        }
    }

    @Test
    public void routerOpensSectionsAsTabsAndListAndSearchOpensTheSearchPage() throws Exception {
        // The router path starts the page from the application context, so the intent is recorded
        // on the application's shadow.
        RouterManager.getInstance().navigate(app, "/moreservice/home", null);
        UserTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        DynamicServiceActivity activity = open(shadowOf(app).getNextStartedActivity());
        TabLayout tabs = activity.findViewById(R.id.outside_tab);
        // The section without a visible service gets no tab.
        assertEquals("生活服务", tabs.getTabAt(0).getText());
        assertEquals("交通出行", tabs.getTabAt(2).getText());
        // One list entry per section with a tab, matching the three tabs open waits for.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        activity.findViewById(R.id.tv_search).performClick();
        // The page's search box routes to the same search page as ServiceManager's listener.
        assertEquals("com.garneren.business.search.theme.activity.SearchMainActivity", ServiceManagerTest.nextStarted());
    }

    @Test
    public void homeTabOpenShowsTheGivenServicesAndHint() throws Exception {
        ArrayList<MoreServiceItem> items = new ArrayList<>();
        items.add(item("bus"));
        items.add(item("weather"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Started from an activity, so the intent is read from that activity's shadow.
        ServiceManager.getInstance().open(home, ServiceConfig.builder().setItems(items).setSearchHint("找服务").build());
        DynamicServiceActivity activity = open(shadowOf(home).getNextStartedActivity());
        // The custom-service grid shows exactly the two services passed in the config.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.custom_service_rv)).getAdapter().getItemCount());
        assertEquals("找服务", ((TextView) activity.findViewById(R.id.tv_search)).getHint().toString());

        // A fixed-size list and no hint: the given service, under the page's own hint.
        ServiceManager.getInstance().open(home, ServiceConfig.builder().setItems(java.util.Collections.singletonList(item("bus"))).build());
        // Reassigns controller, so only this second page is destroyed in tearDown.
        activity = open(shadowOf(home).getNextStartedActivity());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.custom_service_rv)).getAdapter().getItemCount());
        // With no hint in the config, the page shows its own default hint.
        assertEquals("搜索服务", ((TextView) activity.findViewById(R.id.tv_search)).getHint().toString());
    }

    @Test
    public void editAddRemoveDragAndSaveKeepsTheListForTheUserAndTellsTheApp() throws Exception {
        // Registering before the save makes sure the success event cannot be posted before anyone
        // listens.
        EventBus.getDefault().register(this);
        // Signing in as 201 before opening makes the save below go under this user's token and
        // cache key.
        User user = ServiceManagerTest.login("201");
        DynamicServiceActivity activity = open(new Intent(app, DynamicServiceActivity.class));
        activity.findViewById(R.id.edit_customer_service_tv).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.custom_service_edit_ll).getVisibility());
        // The taps pick section 0 items 0 and 1, then section 1 item 0; the edit list is expected
        // to hold them in tap order.
        service(activity, 0, 0).performClick();
        service(activity, 0, 1).performClick();
        service(activity, 1, 0).performClick();
        EditServiceAdapter edit = (EditServiceAdapter) ((RecyclerView) activity.findViewById(R.id.custom_service_edit_rv)).getAdapter();
        assertEquals("[weather, news, message]", ids(edit.getDataList()));
        // A tap in the edit grid takes "news" off; a drag moves "message" before "weather".
        RecyclerView editGrid = activity.findViewById(R.id.custom_service_edit_rv);
        // Idling lets the edit grid lay out; findViewHolderForAdapterPosition returns null for
        // positions not yet laid out.
        ShadowLooper.idleMainLooper();
        // Tapping position 1 removes "news", leaving weather then message.
        editGrid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The grid is idled again so the holders at 0 and 1 belong to the two remaining items.
        ShadowLooper.idleMainLooper();
        // Calling onMove directly stands in for a touch drag: the source at 1 ("message") moves
        // onto the target at 0 ("weather").
        new DragCallback(edit).onMove(editGrid, editGrid.findViewHolderForAdapterPosition(1), editGrid.findViewHolderForAdapterPosition(0));
        assertEquals("[message, weather]", ids(edit.getDataList()));

        // Save is expected to send the list to the server, cache it, post the success event and
        // close the edit panel.
        activity.findViewById(R.id.save_edit_tv).performClick();
        UserTestSupport.waitFor(() -> saved != null);
        @SuppressWarnings("unchecked")
        Map<String, String[]> server = (Map<String, String[]>) StubServer.start().state.get("service.custom");
        // "service.custom" maps a token to an array whose first element holds the saved JSON; the
        // regex needs "message" before "weather", so it checks the dragged order.
        assertTrue(server.get(user.token)[0].matches(".*\"message\".*\"weather\".*"));
        CacheCustomerServiceBean cached = (CacheCustomerServiceBean) CacheStore.getInstance(app).get("user_customer_service$$201");
        // A syncState of 0 is what a save that reached the server leaves in the cache.
        assertEquals(0, cached.syncState);
        assertEquals("[message, weather]", ids(cached.serviceList));
        assertEquals(View.GONE, activity.findViewById(R.id.custom_service_edit_ll).getVisibility());
    }

    @Test
    public void editWhenSignedOutAsksForLoginThenEditsTheServersList() throws Exception {
        DynamicServiceActivity activity = open(new Intent(app, DynamicServiceActivity.class));
        activity.findViewById(R.id.edit_customer_service_tv).performClick();
        // With no one signed in, the edit tap routes to the login page instead of opening the edit
        // panel.
        assertEquals("com.garneren.business.login.activity.NewLoginActivity", ServiceManagerTest.nextStarted());

        User user = new User();
        user.token = UUID.randomUUID().toString();
        user.userId = "203";
        // Stores a list for this token on the server before login, so the page can only get it
        // from the server.
        HttpURLConnection save = (HttpURLConnection) new URL(StubServer.start().baseUrl() + "api/platform/customService/save").openConnection();
        save.setRequestMethod("POST");
        save.setDoOutput(true);
        save.setRequestProperty("token", user.token);
        // serviceDetails is itself a JSON array sent as an escaped string inside the body, with
        // updatedDate 1.
        save.getOutputStream().write("{\"serviceDetails\":\"[{\\\"identifier\\\":\\\"bus\\\"}]\",\"updatedDate\":1}".getBytes("UTF-8"));
        assertEquals(200, save.getResponseCode());
        // Signing in after the edit tap is expected to make the page enter edit mode with the
        // server's list, which is why the wait is on the panel becoming visible.
        UserManager.getInstance().onLoginSucceed(user, null);
        UserTestSupport.waitFor(() -> activity.findViewById(R.id.custom_service_edit_ll).getVisibility() == View.VISIBLE);
        EditServiceAdapter edit = (EditServiceAdapter) ((RecyclerView) activity.findViewById(R.id.custom_service_edit_rv)).getAdapter();
        assertEquals("[bus]", ids(edit.getDataList()));
    }

    @Test
    public void backWithUnsavedChangesAsksAndCancelLeavesEditing() throws Exception {
        ServiceManagerTest.login("202");
        DynamicServiceActivity activity = open(new Intent(app, DynamicServiceActivity.class));
        activity.findViewById(R.id.edit_customer_service_tv).performClick();
        // One added service makes the edit list differ from what was saved.
        service(activity, 0, 0).performClick();
        // With unsaved edits, back is expected to show a ConfirmDialog rather than finish the
        // page.
        activity.onBackPressed();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel closes the edit panel while the page stays open.
        dialog.findViewById(com.garneren.lib.widget.R.id.widget_dialog_cancel).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.custom_service_edit_ll).getVisibility());
        assertFalse(activity.isFinishing());
    }

    private DynamicServiceActivity open(Intent intent) throws Exception {
        // A wrong target fails here at once rather than later inside Robolectric.
        assertEquals(DynamicServiceActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(DynamicServiceActivity.class, intent).setup();
        final DynamicServiceActivity activity = controller.get();
        final TabLayout tabs = activity.findViewById(R.id.outside_tab);
        // The sections load after setup; every page in these tests shows three tabs, and data
        // giving any other count would make the wait time out.
        UserTestSupport.waitFor(() -> tabs.getTabCount() == 3);
        return activity;
    }

    /** The service at position of the section at group in the section list. */
    private static View service(DynamicServiceActivity activity, int group, int position) {
        // Pending layout must run first, since findViewByPosition returns null for views not laid
        // out.
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // group selects a section row in the outer list, and its own grid holds that section's
        // services.
        RecyclerView grid = list.getLayoutManager().findViewByPosition(group).findViewById(R.id.rv_section_items);
        return grid.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Builds a "[a, b]" string through List.toString, so whole lists are compared as one string.
     */
    private static String ids(java.util.List<MoreServiceItem> items) {
        java.util.List<String> ids = new ArrayList<>();
        for (MoreServiceItem item : items) {
            ids.add(item.identifier);
        }
        return ids.toString();
    }

    /**
     * The identifier doubles as the title.
     */
    private static MoreServiceItem item(String identifier) {
        MoreServiceItem item = new MoreServiceItem();
        item.identifier = identifier;
        item.title = identifier;
        return item;
    }
}
