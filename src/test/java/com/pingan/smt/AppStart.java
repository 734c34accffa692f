/*
 * Follows the app's own chain of screens. Each screen gets three seconds of main-looper time and
 * its visible text is printed. The next activity it started is then built from that intent and
 * becomes the current one. The walk stops after four screens, when a screen starts nothing, or
 * when the started class cannot be loaded.
 */
package com.pingan.smt;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.smt.stub.StubServer;
import com.pingan.smt.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The README's start command: Robolectric, the app's host here, creates TheApplication and launches
 * SplashActivity with the stub server running, then prints what each screen the app opens shows.
 * Not a test of its own (surefire's default names skip it); run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At most four screens are visited, so a screen that keeps starting others cannot loop
        // forever.
        for (int screen = 0; activity != null && screen < 4; screen++) {
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            print(activity);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            activity = next == null ? null : launch(next);
        }
    }

    private static Activity launch(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            System.out.println("opens " + intent);
            return null;
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE hides its whole subtree, so none of its children's text
        // prints.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Only non-empty TextView text is printed, all at one indent regardless of depth.
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
