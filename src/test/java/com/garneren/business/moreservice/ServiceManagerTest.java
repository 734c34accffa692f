/*
 * Tests ServiceManager after the app's init(false). Its click listener sends service taps and
 * search through the router, and loadServiceItems returns the user's services from StubServer or
 * else from CacheStore under "user_customer_service$$" plus the user id. setUp starts the server
 * and runs init before each test, and tearDown signs out after each one. nextStarted and login are
 * public static so DynamicServiceActivityTest can reuse them.
 */
package com.garneren.business.moreservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.garneren.business.moreservice.all.api.ServiceApi;
import com.garneren.business.moreservice.all.data.CacheCustomerServiceBean;
import com.garneren.business.moreservice.all.data.MoreServiceItem;
import com.garneren.business.moreservice.cache.CacheStore;
import com.garneren.business.user.UserManager;
import com.garneren.business.user.UserTestSupport;
import com.garneren.lib.base.user.User;
import com.pingan.smt.TheApplication;
import com.pingan.smt.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {

    private TheApplication app;

    @Before
    public void setUp() {
        StubServer.start();
        app = (TheApplication) RuntimeEnvironment.getApplication();
        // The first test relies on this initialisation having set up ServiceManager's listener.
        app.init(false);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().logout(app);
    }

    @Test
    public void initFromTheAppOpensServicesAndSearchThroughTheRouter() throws Exception {
        ServiceItemClickListener listener = ServiceManager.getInstance().getListener();
        MoreServiceItem item = new MoreServiceItem();
        // onClickUrl is a router path; this one is expected to open AccountSecurityActivity.
        item.onClickUrl = "/user/account_security/act";
        listener.onItemClick(app, item);
        assertEquals("com.garneren.business.user.activity.AccountSecurityActivity", nextStarted());
        listener.onSearchClick(app);
        assertEquals("com.garneren.business.search.theme.activity.SearchMainActivity", nextStarted());
    }

    @Test
    public void userServicesComeFromTheServerAndElseFromTheUsersCache() throws Exception {
        login("101");
        AtomicReference<Object> saved = new AtomicReference<>();
        // Saves one service with update time 5000; success and error both land in the same
        // reference, so the wait ends either way.
        ServiceApi.saveServices("[{\"identifier\":\"bus\",\"title\":\"公交查询\"}]", 5000L).subscribe(saved::set, saved::set);
        UserTestSupport.waitFor(() -> saved.get() != null);
        List<MoreServiceItem> items = load();
        assertEquals("bus", items.get(0).identifier);
        // The save is also expected to write the user's cache entry, keyed with user id 101,
        // carrying the same 5000.
        CacheCustomerServiceBean cached = (CacheCustomerServiceBean) CacheStore.getInstance(app).get("user_customer_service$$101");
        assertEquals(5000L, cached.updateTime);

        // Nothing saved on the server for this user: the user's cached list is used.
        login("102");
        // For user 102 the list is put straight into CacheStore, so the only source load can find
        // is this cache entry.
        CacheCustomerServiceBean bean = new CacheCustomerServiceBean();
        bean.serviceList = new ArrayList<>();
        MoreServiceItem weather = new MoreServiceItem();
        weather.identifier = "weather";
        bean.serviceList.add(weather);
        CacheStore.getInstance(app).put("user_customer_service$$102", bean);
        assertEquals("weather", load().get(0).identifier);
    }

    private List<MoreServiceItem> load() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // An error from loadServiceItems is stored like a result; the instanceof check then fails
        // with the error's text as its message.
        ServiceManager.getInstance().loadServiceItems().subscribe(result::set, result::set);
        UserTestSupport.waitFor(() -> result.get() != null);
        assertTrue(String.valueOf(result.get()), result.get() instanceof List);
        @SuppressWarnings("unchecked")
        List<MoreServiceItem> list = (List<MoreServiceItem>) result.get();
        return list;
    }

    /** The class of the next page started, once the router has started one. */
    public static String nextStarted() throws Exception {
        // Peeking leaves the intent queued and getNextStartedActivity removes it, so a second call
        // waits for a newly started page.
        UserTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    public static User login(String userId) {
        User user = new User();
        // A fresh random token each call makes each login a distinct session on the server.
        user.token = UUID.randomUUID().toString();
        user.userId = userId;
        user.userName = "用户" + userId;
        // Passing null as the second argument is how each test in these classes signs in.
        UserManager.getInstance().onLoginSucceed(user, null);
        return user;
    }
}
