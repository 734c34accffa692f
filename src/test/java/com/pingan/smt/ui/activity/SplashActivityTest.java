/*
 * Tests how the splash screen routes. Without stored consent it opens the privacy policy page
 * exactly once. With consent and an initialised app it shows a full-screen ad whose skip button
 * counts down from 3 and opens main when the count runs out; tapping the skip button or the ad
 * image acts at once. setUp starts the stub server and removes sticky EventBus events, so events
 * posted in one test do not carry into the next.
 */
package com.pingan.smt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.pingan.smt.R;
import com.pingan.smt.TheApplication;
import com.pingan.pad.skyeye.data.CollectorSupport;
import com.pingan.smt.stub.StubServer;
import com.pingan.smt.ui.activity.privacy.PrivacyKeys;
import com.pingan.smt.ui.activity.privacy.PrivacyPolicyActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Writes both consent flags before init, so the splash takes the consented path.
     */
    private static void consentGiven() {
        TheApplication app = (TheApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences(PrivacyKeys.spFileName, Context.MODE_PRIVATE).edit()
                .putBoolean(PrivacyKeys.authorizedKey, true).putBoolean(PrivacyKeys.permissionKey, true).commit();
        app.init(false);
    }

    /**
     * Waits up to five seconds for the skip button to become visible, which marks the ad as
     * loaded, idling the main looper every 10 ms. It returns the button even if it is still
     * hidden, so the caller's assertion reports the failure.
     */
    private static Button splashWithAd(SplashActivity activity) throws InterruptedException {
        Button skip = activity.findViewById(R.id.splash_skip_btn);
        long end = System.currentTimeMillis() + 5000;
        while (skip.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return skip;
    }

    @Test
    public void withoutConsentOpensPrivacyPageOnce() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances three seconds of looper time so the delayed start runs; the null read that
        // follows shows only one activity was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withConsentSplashAdCountsDownToMain() throws Exception {
        consentGiven();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Button skip = splashWithAd(activity);
        // The countdown starts at "跳过 3" and reads "跳过 2" one second later, and main has not
        // started yet.
        assertEquals("跳过 3", skip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过 2", skip.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Three more seconds run the count past zero; main starts once and only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void skipButtonAndAdImageAct() throws Exception {
        consentGiven();
        SplashActivity skipped = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Tapping skip starts main at once and finishes the splash.
        splashWithAd(skipped).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
        assertTrue(skipped.isFinishing());

        SplashActivity clicked = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splashWithAd(clicked);
        // Tapping the ad image starts several activities; all of them are drained into a list
        // because only their presence is asserted, not their order.
        clicked.findViewById(R.id.splash_bg_img).performClick();
        List<String> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(clicked).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        // main first, then the ad's page on top of it
        assertTrue(started.contains(MainActivity.class.getName()));
        assertTrue(started.contains(WebTransferActivity.class.getName()));
        // The image tap also records an "ad_full_click" event with the label "城市服务".
        assertEquals("城市服务", CollectorSupport.lastEvent("ad_full_click").get("eventLabel"));
    }
}
