/*
 * Shared helpers of the SDK, holding its log tag and session-expired flag. Work can run either on
 * a new thread per task or on one shared worker that runs tasks in submission order, which
 * Submitter uses. The other helpers read assets, query the package manager and URL-encode,
 * returning null, false or the input on failure instead of throwing.
 */
package com.pingan.pad.skyeye.data;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class Utils {
    /**
     * Read by Logger on every call.
     */
    static String logTag = "SkyEye";
    /**
     * Volatile so a change made on one thread is seen by others without locking.
     */
    static volatile boolean sessionExpired;
    /**
     * A single thread, so execute tasks never overlap and run in submission order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    static boolean isEmpty(String s) {
        // A whitespace-only string counts as empty.
        return s == null || s.trim().length() == 0;
    }

    static void runAsync(Runnable r) {
        new Thread(r, "SkyEyeAsync").start();
    }

    static void execute(Runnable r) {
        executor.execute(r);
    }

    /** The whole text of the asset, or null when it is missing. */
    static String readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // Leading and trailing whitespace, such as a final newline, is removed.
            return out.toString("UTF-8").trim();
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the app's manifest asks for the permission. */
    static boolean hasPermission(Context context, String permission) {
        try {
            // Checks what the manifest requests, not whether the permission was granted at
            // runtime.
            String[] ps = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            return ps != null && java.util.Arrays.asList(ps).contains(permission);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            // On failure, the string is returned unencoded.
            return s;
        }
    }
}
