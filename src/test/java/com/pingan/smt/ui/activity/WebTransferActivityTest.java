/*
 * Tests the transfer screen that sits between a route and the web view screen. The first test
 * navigates to a link whose URL holds a {token} placeholder while logged out: login is shown
 * first, and after login the transfer is started with the URL unchanged. The transfer then starts
 * the web view with the placeholder replaced and finishes itself. The second test checks that
 * title and toolbar extras pass through to the web view screen.
 */
package com.pingan.smt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.garneren.business.user.UserManager;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.router.RouterManager;
import com.garneren.lib.router.RouterManagerTest;
import com.pingan.smt.TheApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebTransferActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ((TheApplication) app).init(false);
        // Logging out means the token link must wait for a login.
        UserManager.getInstance().logout(app);
    }

    @Test
    public void tokenLinkWaitsForLoginThenOpensPageWithToken() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RouterManager.getInstance().navigate(home, "https://h5.example/card?token={token}", null);

        // Only the login screen is started at this point; the second read being null shows that
        // nothing else has started yet.
        assertEquals("com.garneren.business.login.activity.NewLoginActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Logging in through the router test's helper lets the pending navigation go on.
        RouterManagerTest.login();
        Intent transfer = shadowOf(app).getNextStartedActivity();
        assertEquals(WebTransferActivity.class.getName(), transfer.getComponent().getClassName());
        // The transfer still receives the raw template, so the token is filled in further on.
        assertEquals("https://h5.example/card?token={token}", transfer.getStringExtra("key_url"));

        ActivityController<WebTransferActivity> controller = Robolectric.buildActivity(WebTransferActivity.class, transfer).setup();
        Intent page = shadowOf(controller.get()).getNextStartedActivity();
        assertTrue(controller.get().isFinishing());

        PascWebviewActivity web = Robolectric.buildActivity(PascWebviewActivity.class, page).setup().get();
        // The loaded URL carries tk-42 in place of {token}.
        assertEquals("https://h5.example/card?token=tk-42", shadowOf(web.mWebviewFragment.bridgeWebView).getLastLoadedUrl());
    }

    @Test
    public void titleAndToolbarExtrasReachThePage() {
        Intent transfer = new Intent(app, WebTransferActivity.class)
                .putExtra("key_url", "https://h5.example/plain")
                .putExtra("toolbarTitle", "办事指南")
                .putExtra("needToolbar", "false");
        WebTransferActivity activity = Robolectric.buildActivity(WebTransferActivity.class, transfer).setup().get();

        PascWebviewActivity web = Robolectric.buildActivity(PascWebviewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("办事指南", web.toolbar.getTitle().toString());
        assertEquals(android.view.View.GONE, web.toolbar.getVisibility());
    }
}
