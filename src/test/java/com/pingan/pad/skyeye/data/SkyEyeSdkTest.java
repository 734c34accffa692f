/*
 * Runs the analytics SDK against the stub collector and inspects what reaches it, grouped by each
 * record's apiType through CollectorSupport.arrived. Events are queued on the dispatcher's own
 * looper. Tests either idle that looper and call Submitter to upload, or wait for the SDK's timed
 * uploads while advancing the main looper. Each test starts from an empty batch list and a freshly
 * initialised SDK, since setUp resets the static initialized flag before init.
 */
package com.pingan.pad.skyeye.data;

import static com.pingan.pad.skyeye.data.CollectorSupport.arrived;
import static com.pingan.smt.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.pingan.smt.TheApplication;
import com.pingan.smt.stub.StubServer;
import com.pingan.smt.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SkyEyeSdkTest {
    private Context ctx;
    private List<Object> batches;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() {
        batches = (List<Object>) StubServer.start().state.get("skyeye.batches");
        // Clearing the shared list makes every arrived() call below see only this test's uploads.
        batches.clear();
        ctx = RuntimeEnvironment.getApplication();
        SkyEyeSdk.initialized = false;
        SkyEyeSdk.init(ctx, "abc-123", "arg");
    }

    private static boolean afterHalfASecond(boolean condition) {
        // The condition argument is evaluated before this idle runs, so each poll checks the state
        // left by the previous poll's half second.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return condition;
    }

    @Test
    public void appStartEventAndPageVisitsAreUploadedWhenReportedAndOnPause() {
        ((TheApplication) ctx).init(false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> CollectorSupport.lastEvent("app_start") != null);
        main.pause();
        shadowOf(EventDispatcher.getHandler().getLooper()).idle();
        // The pause's records sit on the dispatcher looper, which is idled first. The wait then
        // advances time until an apiType 3 record has arrived.
        waitFor(() -> afterHalfASecond(!arrived(3).isEmpty()));

        Map<String, Object> start = arrived(4).stream().filter(e -> "app_start".equals(e.get("event_id"))).findFirst().get();
        assertEquals("", start.get("eventLabel"));
        @SuppressWarnings("unchecked")
        Map<String, Object> params = (Map<String, Object>) start.get("map");
        assertEquals(",", params.get("position"));
        assertEquals("{}", params.get("expand"));
        assertEquals("app", params.get("type"));
        // The newest apiType 2 and 3 records both name MainActivity, the only page shown.
        assertEquals(MainActivity.class.getName(), arrived(2).get(arrived(2).size() - 1).get("pageName"));
        assertEquals(MainActivity.class.getName(), arrived(3).get(arrived(3).size() - 1).get("pageName"));
        Map<String, Object> batch = (Map<String, Object>) batches.get(batches.size() - 1);
        assertEquals("YOUR_SKYEYE_APP_ID", batch.get("appId"));
        assertEquals("official", batch.get("channel"));
    }

    @Test
    public void pagesErrorsAndLocationAreUploaded() {
        SkyEyeSdk.onPageStart(ctx, "首页", null);
        SkyEyeSdk.onPageEnd(ctx, "tab", null, true);
        SkyEyeSdk.onPageStart(ctx, "skipped", null);
        SkyEyeSdk.onPageEnd(ctx, "首页", null, false);
        SkyEyeSdk.onError(ctx, "boom");
        SkyEyeSdk.paused = true;
        // This location is reported while paused is true and is dropped. Only the one after
        // onResume arrives, as the count of 1 below checks.
        SkyEyeSdk.reportLocation(ctx, 1.0, 2.0, 10L, 1);
        SkyEyeSdk.onResume(ctx, "Main", false, false);
        SkyEyeSdk.reportLocation(ctx, 114.05, 22.54, 1000L, 1);
        shadowOf(EventDispatcher.getHandler().getLooper()).idle();
        int before = batches.size();
        Submitter.getInstance().submit(true);

        // submit(true) sends all queued records as exactly one batch.
        assertEquals(before + 1, batches.size());
        // Page names arrive URL-encoded, and the page started as skipped never reaches apiType 6.
        assertEquals("%E9%A6%96%E9%A1%B5", arrived(6).get(arrived(6).size() - 1).get("pageName"));
        assertTrue(arrived(6).stream().noneMatch(e -> "skipped".equals(e.get("pageName"))));
        assertEquals("%E9%A6%96%E9%A1%B5", arrived(7).get(arrived(7).size() - 1).get("pageName"));
        assertEquals("boom", arrived(5).get(arrived(5).size() - 1).get("throwable"));
        List<Map<String, Object>> located = new ArrayList<>();
        for (Map<String, Object> e : arrived(4)) {
            if ("%24BindEvent%24Location%24LBS".equals(e.get("event_id"))) {
                located.add((Map<String, Object>) e.get("map"));
            }
        }
        assertEquals(1, located.size());
        assertEquals(22.54, located.get(0).get("latitude"));
        assertEquals(false, located.get(0).get("isBackground"));
    }

    @Test
    public void pauseEndsSessionAndResumeStartsNewOne() {
        // A 100 ms pause delay lets the delayed pause complete within the polling; it is set back
        // to 30000 afterwards.
        SdkConfig.pauseDelayMs = 100;
        SkyEyeSdk.onResume(ctx, "Main", false, false);
        assertEquals("0", Prefs.getAppQuitState());
        SkyEyeSdk.onPause(ctx, "Main", false);
        waitFor(() -> afterHalfASecond(SkyEyeSdk.paused && arrived(3).stream().anyMatch(e -> e.containsKey("sessionEnd"))));
        SdkConfig.pauseDelayMs = 30000L;
        // Quit state goes to 0 on resume, to 2 once the delayed pause has ended the session, and
        // back to 0 on the next resume.
        assertEquals("2", Prefs.getAppQuitState());
        SkyEyeSdk.onResume(ctx, "Main", false, false);
        assertEquals("0", Prefs.getAppQuitState());
        assertTrue(!SkyEyeSdk.paused);
    }
}
