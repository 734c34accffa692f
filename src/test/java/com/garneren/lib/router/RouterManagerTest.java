/*
 * Checks routing by path. A plain navigate opens the mapped activity with its bundle. A needLogin
 * flag, given as a boolean in a bundle or as the string "true" in a map, diverts to the login page
 * and holds the target until login succeeds. Started activities are read from the application's
 * shadow, since RouterHelper and RouterNavigator are called here without a context.
 */
package com.garneren.lib.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.garneren.business.user.UserManager;
import com.garneren.lib.base.user.User;
import com.pingan.smt.TheApplication;
import com.pingan.smt.ui.activity.WebTransferActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RouterManagerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ((TheApplication) app).init(false);
        // Each test begins logged out, so needLogin takes the login branch first.
        UserManager.getInstance().logout(app);
    }

    public static void login() {
        User user = new User();
        user.token = "tk-42";
        user.userId = "u42";
        // A login success with this token and user id releases any navigation held for login, as
        // the second test shows.
        UserManager.getInstance().onLoginSucceed(user, null);
    }

    @Test
    public void navigateOpensRoutePathWithItsBundle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("key_url", "https://h5.example/x");

        RouterManager.getInstance().navigate(activity, "/app/web/transfer", bundle);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebTransferActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example/x", next.getStringExtra("key_url"));
    }

    @Test
    public void needLoginAsBooleanOrStringOpensOnlyAfterLogin() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("needLogin", true);
        bundle.putString("key_url", "u1");
        RouterHelper.startWithBundle("/app/web/transfer", bundle);

        Intent loginPage = shadowOf(app).getNextStartedActivity();
        assertEquals("com.garneren.business.login.activity.NewLoginActivity", loginPage.getComponent().getClassName());
        // The target itself has not been started while login is pending.
        assertNull(shadowOf(app).getNextStartedActivity());

        login();
        assertEquals("u1", shadowOf(app).getNextStartedActivity().getStringExtra("key_url"));

        UserManager.getInstance().logout(app);
        Map<String, String> params = new HashMap<>();
        params.put("needLogin", "true");
        params.put("key_url", "u2");
        // Same route through a string map: "true" as text must trigger the login check just as the
        // boolean did.
        RouterNavigator.navigateWithMap("/app/web/transfer", params);
        assertEquals("com.garneren.business.login.activity.NewLoginActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
