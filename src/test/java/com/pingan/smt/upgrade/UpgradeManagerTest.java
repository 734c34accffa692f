/*
 * Tests the upgrade flow from the main screen against the stub server. The server state holds a
 * list of versions and a map of packages keyed by the version code as a string, each with a size.
 * Each test adds a newer release, starts main, waits for the upgrade dialog showing the release
 * description, taps its positive button, and checks the progress dialog that follows. tearDown
 * releases the manager and trims the server state back to the first version and package "1",
 * because that state outlives each test.
 */
package com.pingan.smt.upgrade;

import static com.pingan.smt.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.garneren.lib.ota.dialog.ProgressDialog;
import com.pingan.smt.R;
import com.pingan.smt.TheApplication;
import com.pingan.smt.stub.StubServer;
import com.pingan.smt.ui.activity.MainActivity;
import com.pingan.smt.ui.activity.privacy.PrivacyKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class UpgradeManagerTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the cache dir of the first app of this JVM; each test has its own
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static map, so it is reached by reflection and cleared before the
        // app is set up.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        server = StubServer.start();
        TheApplication app = (TheApplication) RuntimeEnvironment.getApplication();
        app.getSharedPreferences(PrivacyKeys.spFileName, Context.MODE_PRIVATE).edit()
                .putBoolean(PrivacyKeys.authorizedKey, true).putBoolean(PrivacyKeys.permissionKey, true).commit();
        app.init(false);
    }

    @After
    public void tearDown() {
        UpgradeManager.getInstance().release();
        List<Map<String, Object>> versions = (List<Map<String, Object>>) server.state.get("shell.versions");
        // Removes every version added after the first one.
        while (versions.size() > 1) {
            versions.remove(versions.size() - 1);
        }
        ((Map<String, Integer>) server.state.get("shell.packages")).keySet().retainAll(Collections.singleton("1"));
    }

    /** The server gets a newer version than the app's 1; withPackage: it also holds its package. */
    private void release(int code, String name, int packageSize) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("versionCode", code);
        v.put("versionName", name);
        v.put("description", "修复若干问题");
        v.put("forced", false);
        ((List<Map<String, Object>>) server.state.get("shell.versions")).add(v);
        // A package is stored only for a size above zero; with 0 the version exists on the server
        // but its download fails.
        if (packageSize > 0) {
            ((Map<String, Integer>) server.state.get("shell.packages")).put(String.valueOf(code), packageSize);
        }
    }


    /** Starts the main screen, whose upgrade check finds the new version; taps "upgrade". */
    private MainActivity startAndUpgrade() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The upgrade dialog is the AlertDialog, so the wait goes on until the latest dialog is
        // one.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复若干问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button starts the download; idling the looper lets the progress dialog
        // show.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void newVersionShowsUpgradeDialogAndAFailedDownloadIsRetriedWithProgress() throws Exception {
        release(4, "1.3.0", 0);
        MainActivity activity = startAndUpgrade();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // no popup ad: it loads only when there is no new version
            assertTrue(shown instanceof AlertDialog || shown instanceof ProgressDialog);
        }
        final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        final View retry = progress.findViewById(R.id.btn_retry);
        // Version 4 has no package yet, so the download fails and the retry button appears.
        waitFor(() -> retry.getVisibility() == View.VISIBLE);

        // the server now holds the package: retry downloads it
        ((Map<String, Integer>) server.state.get("shell.packages")).put("4", 20000);
        retry.performClick();
        // Retry hides itself at once on click, before the download runs.
        assertEquals(View.GONE, retry.getVisibility());
        waitFor(() -> !progress.isShowing());
        // At completion the dialog shows 100% and 100/100 although the package is 20000 bytes, so
        // the number text counts progress out of 100.
        assertEquals("100%", ((TextView) progress.findViewById(R.id.progress_percent)).getText().toString());
        assertEquals("100/100", ((TextView) progress.findViewById(R.id.progress_number)).getText().toString());
        // The download is saved in the cache dir as "upgrade_" plus the version code plus ".apk",
        // and its length equals the served size.
        assertEquals(20000, new File(activity.getCacheDir(), "upgrade_4.apk").length());
    }

    @Test
    public void cancellingTheProgressDialogStopsTheDownload() throws Exception {
        // A package of 4000000 bytes keeps the download running when the cancel comes.
        release(5, "1.4.0", 4000000);
        startAndUpgrade();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        TextView percent = progress.findViewById(R.id.progress_percent);
        progress.cancel();
        ShadowLooper.idleMainLooper();
        assertFalse(progress.isShowing());
        // nothing of the download arrives after the cancel
        String shown = percent.getText().toString();
        // Waits 300 ms of real time and runs posted callbacks; unchanged percent text shows no
        // progress update arrived after the cancel.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(shown, percent.getText().toString());
    }
}
