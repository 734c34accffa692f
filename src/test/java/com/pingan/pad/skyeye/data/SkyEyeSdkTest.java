package com.pingan.pad.skyeye.data;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SkyEyeSdkTest {
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        SkyEyeSdk.initialized = false;
        SkyEyeSdk.init(ctx, "abc-123", "arg");
    }

    private String packed() throws Exception {
        File f = new File(ctx.getFilesDir(), "skyeye.dat");
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1) : "";
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> c) throws Exception {
        for (int i = 0; i < 100 && !c.call(); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void initTakesManifestAppIdAndAssetChannel() {
        assertEquals("YOUR_SKYEYE_APP_ID", SdkConfig.appId);
        assertEquals("official", SdkConfig.appChannel);
        assertEquals("YOUR_SKYEYE_APP_ID", Prefs.getAppIdName());
    }

    @Test
    public void eventIsRecordedAndPacked() throws Exception {
        Map<String, Object> m = new HashMap<>();
        m.put("price", 3);
        SkyEyeSdk.onEvent(ctx, "buy", "label", m);
        waitFor(() -> {
            Submitter.getInstance().submit(true);
            return packed().contains("\u00a8event_id\u00a3buy");
        });
        String s = packed();
        assertTrue(s.contains("\u00a8event_id\u00a3buy"));
        assertTrue(s.contains("\u00a5price\u00cb"));
    }

    @Test
    public void pauseEndsSessionAndResumeStartsNewOne() throws Exception {
        SdkConfig.pauseDelayMs = 100;
        SkyEyeSdk.onResume(ctx, "Main", false, false);
        assertEquals("0", Prefs.getAppQuitState());
        SkyEyeSdk.onPause(ctx, "Main", false);
        waitFor(() -> SkyEyeSdk.paused && packed().contains("sessionEnd"));
        assertEquals("2", Prefs.getAppQuitState());
        assertTrue(packed().contains("sessionEnd"));
        SkyEyeSdk.onResume(ctx, "Main", false, false);
        assertEquals("0", Prefs.getAppQuitState());
        assertTrue(!SkyEyeSdk.paused);
    }
}
