/*
 * Helpers shared by the account tests: starting StubServer, driving a login through
 * NewLoginActivity, and reading the server's state. openSignIn takes the Intent that requestLogin
 * starts on the application, builds the page from it, enters the mobile and taps login. signIn
 * adds a wait until UserManager reports a login. sentCode and account read the maps the server
 * keeps in its state under the keys "user.sentCodes" and "user.accounts".
 */
package com.garneren.business.user;

import com.pingan.smt.TestSupport;
import android.content.Intent;
import android.widget.EditText;

import com.garneren.business.login.activity.NewLoginActivity;
import com.pingan.smt.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the account tests: the stub server, signing in through the sign-in page, waiting. */
public final class UserTestSupport {

    private UserTestSupport() {
    }

    /**
     * Also called by sentCode and account to reach the server's state.
     */
    public static StubServer server() {
        return StubServer.start();
    }

    public static void waitFor(Callable<Boolean> condition) {
        TestSupport.waitFor(condition);
    }

    /** Asks UserManager for a login and signs the mobile in on the sign-in page it opens. */
    public static ActivityController<NewLoginActivity> openSignIn(LoginListener listener, String mobile) {
        UserManager.getInstance().requestLogin(listener);
        // The sign-in page must have been started by requestLogin, since its Intent is read from
        // the application's shadow right after.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<NewLoginActivity> controller = Robolectric.buildActivity(NewLoginActivity.class, intent).setup();
        NewLoginActivity page = controller.get();
        ((EditText) page.findViewById(R.id.login_et_mobile)).setText(mobile);
        // Returns without waiting; callers wait on the listener, a toast or the login state.
        page.findViewById(R.id.login_btn_login).performClick();
        return controller;
    }

    public static void signIn(String mobile) throws Exception {
        // Passes no listener and waits on UserManager's own state instead.
        openSignIn(null, mobile);
        waitFor(() -> UserManager.getInstance().isLoggedIn());
    }

    @SuppressWarnings("unchecked")
    public static String sentCode(String mobile, String type) {
        // Codes are keyed by mobile and code type joined with "|", e.g.
        // "13844440001|SMS_ACCOUNT_CANCEL". The lookup gives null until the server has sent that
        // code.
        return ((Map<String, String>) server().state.get("user.sentCodes")).get(mobile + "|" + type);
    }

    /** The server's account holding the mobile, or null. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> account(String mobile) {
        // Scans every account for a matching "mobile" field and returns the first match. A mobile
        // with no account, such as one just cancelled, falls through to null.
        for (Map<String, String> account : ((Map<String, Map<String, String>>) server().state.get("user.accounts")).values()) {
            if (mobile.equals(account.get("mobile"))) {
                return account;
            }
        }
        return null;
    }

    public static Intent nextStarted() {
        return TestSupport.nextStarted();
    }
}
