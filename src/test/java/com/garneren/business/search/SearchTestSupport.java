package com.garneren.business.search;

import com.pingan.smt.TestSupport;
import com.pingan.smt.TheApplication;
import com.pingan.smt.stub.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/** Shared steps of the search tests: the app started against the stub server, and waiting. */
public final class SearchTestSupport {

    private SearchTestSupport() {
    }

    /** Starts the stub server and the app's parts, as the app does once the privacy policy is agreed. */
    public static TheApplication startApp() {
        StubServer.start();
        TheApplication app = (TheApplication) RuntimeEnvironment.getApplication();
        app.init(false);
        return app;
    }

    /** Waits until the entrances fetched at init are stored, so the home hint is known. */
    public static String awaitEntrances() throws Exception {
        String[] hint = {null};
        waitFor(() -> {
            if (hint[0] != null && !hint[0].isEmpty()) {
                return true;
            }
            SearchManager.getInstance().fetchSuggestions("personal_home_page").subscribe(s -> hint[0] = s, e -> { });
            return false;
        });
        return hint[0];
    }

    public static void waitFor(Callable<Boolean> condition) {
        TestSupport.waitFor(condition);
    }
}
