/*
 * Checks that the ARouter path of the account-security page starts that page, and that the page
 * shows the signed-in user's mobile. It also checks that its change-phone, certification and
 * cancel-account rows each start their own page. The app's init runs first, because ARouter.init
 * is called there and navigation needs it.
 */
package com.garneren.business.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.business.user.R;
import com.garneren.business.user.UserManager;
import com.garneren.business.user.UserTestSupport;
import com.pingan.smt.TheApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class AccountSecurityActivityTest {

    @After
    public void tearDown() {
        // Logging out after the test keeps its session from reaching the next test.
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void routeOpensSecurityPageWhichOpensTheOthers() throws Exception {
        ((TheApplication) RuntimeEnvironment.getApplication()).init(false);
        UserTestSupport.server();
        UserTestSupport.signIn("13855550001");

        ARouter.getInstance().build("/user/account_security/act").navigation(RuntimeEnvironment.getApplication());
        // The route only starts an intent; the page is then built from that same intent, so it
        // gets whatever extras the route put in.
        Intent intent = UserTestSupport.nextStarted();
        assertEquals(AccountSecurityActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(AccountSecurityActivity.class, intent).setup().get();
        assertEquals("13855550001", ((TextView) page.findViewById(R.id.user_tv_mobile)).getText().toString());

        assertEquals(PhoneSetActivity.class.getName(), opened(page, R.id.user_ll_change_phone));
        assertEquals(AccountCertificationActivity.class.getName(), opened(page, R.id.user_ll_certification));
        assertEquals(AccountCancelActivity.class.getName(), opened(page, R.id.user_ll_cancel_account));
    }

    /**
     * Clicks one row and returns the class name of the activity the page starts next, read from
     * the page's own shadow.
     */
    private static String opened(Activity page, int rowId) {
        page.findViewById(rowId).performClick();
        return org.robolectric.Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName();
    }
}
