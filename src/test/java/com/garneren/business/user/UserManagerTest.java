/*
 * Tests UserManager's login through the real sign-in page against StubServer. It watches the
 * LoginListener outcomes, collected in results, and the BaseEvent tags posted on the default
 * EventBus, collected in events. setUp starts the server and subscribes this test. tearDown
 * unsubscribes and logs out, so each test starts signed out. After a login, the session is read
 * through AppProxy's user manager and compared with the server's account for the mobile.
 */
package com.garneren.business.user;

import com.garneren.business.login.activity.NewLoginActivity;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.pingan.smt.TheApplication.class)
public class UserManagerTest {

    /**
     * Tag of every BaseEvent received while subscribed, in arrival order.
     */
    private final List<String> events = new ArrayList<>();
    private final List<String> results = new ArrayList<>();

    @Subscribe
    public void onEvent(BaseEvent event) {
        events.add(event.getTag());
    }

    /**
     * Records which outcome fired, so both the order and the number of callbacks can be asserted.
     */
    private final LoginListener listener = new LoginListener() {
        @Override
        public void onLoginSuccess() {
            results.add("success");
        }

        @Override
        public void onLoginCancled() {
            results.add("cancelled");
        }

        @Override
        public void onLoginFailed() {
            results.add("failed");
        }
    };

    @Before
    public void setUp() {
        UserTestSupport.server();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // UserManager is reached through getInstance, so without this logout a login would carry
        // into the next test.
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginThroughSignInPageThenLogout() throws Exception {
        UserTestSupport.openSignIn(listener, "13811110001");
        UserTestSupport.waitFor(() -> !results.isEmpty());

        assertEquals("[success]", results.toString());
        com.garneren.lib.base.user.UserManager users = AppProxy.getInstance().getUserManager();
        assertTrue(users.isLoggedIn());
        assertEquals("13811110001", users.getMobileNo());
        assertEquals(UserTestSupport.account("13811110001").get("userId"), users.getUserId());
        assertEquals(UserTestSupport.account("13811110001").get("uuid"), users.getUuid());
        assertFalse(users.getToken().isEmpty());
        assertTrue(events.contains("user_login_succeed") && events.contains("user_login_status"));

        // A signed-in user is not asked again.
        UserManager.getInstance().requestLogin(listener);
        // For a user already signed in, requestLogin reports success to the listener at once,
        // without a page or a wait.
        assertEquals("[success, success]", results.toString());

        // Cleared so only the events posted by logout are compared.
        events.clear();
        users.logout(RuntimeEnvironment.getApplication());
        assertFalse(users.isLoggedIn());
        assertEquals("", users.getToken());
        // Logout posts the status event alone, not the login-succeed one.
        assertEquals("[user_login_status]", events.toString());
    }

    @Test
    public void refusedSignInThenLeavingFailsTheLogin() throws Exception {
        ActivityController<NewLoginActivity> page = UserTestSupport.openSignIn(listener, "12345");
        // "12345" fails the page's mobile format check. The failure shows as a toast, with no
        // listener callback yet.
        UserTestSupport.waitFor(() -> "手机号格式不正确".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(results.isEmpty());
        // Leaving the page without a login is what reports onLoginFailed.
        page.pause().stop().destroy();

        assertEquals("[failed]", results.toString());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }
}
