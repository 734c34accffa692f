/*
 * Checks that the upgrade check can be reached in two ways against the stub server: as a service
 * looked up by its ARouter path, whose callback says whether a newer version exists, and through
 * the native route handler given a JSON path, which answers the page callback with a JSON code.
 * Both answers go into one shared buffer, so the second assertion sees the first answer followed
 * by the second.
 */
package com.pingan.smt.service.ota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.smt.TheApplication;
import com.pingan.smt.stub.StubServer;
import com.garneren.lib.hybrid.callback.JsCallback;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.pingan.smt.behavior.NativeRouteBehavior;
import com.pingan.smt.upgrade.UpgradeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OtaServiceTest {

    private final StringBuilder answers = new StringBuilder();

    /**
     * Polls for up to five seconds. Every 10 ms it idles the Robolectric main looper so that
     * callbacks posted to it run. On timeout it returns quietly and leaves the assertion that
     * follows to fail.
     */
    private void waitForAnswers(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (answers.length() < count && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void otaServiceAnswersThroughARouterAndTheNativeRouteReachesTheSameCheck() throws Exception {
        StubServer.start();
        ((TheApplication) RuntimeEnvironment.getApplication()).init(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Object service = ARouter.getInstance().build("/ota/update/service").navigation();
        assertTrue(service instanceof OtaService);
        ((OtaService) service).checkUpgrade(activity, hasNewVersion -> answers.append(hasNewVersion ? "N" : "n"));
        waitForAnswers(1);
        assertEquals("n", answers.toString());

        JsCallback page = data -> answers.append(data);
        // The route JSON names only a path; its answer arrives through the page callback and is
        // appended after the "n".
        new NativeRouteBehavior().handleRoute(activity, "{\"path\":\"/base/update/appUpdate\"}", page, new NativeResponse(), false);
        waitForAnswers(2);
        assertEquals("n{\"code\":0}", answers.toString());
        // Releases the shared upgrade manager once both checks have answered.
        UpgradeManager.getInstance().release();
    }
}
