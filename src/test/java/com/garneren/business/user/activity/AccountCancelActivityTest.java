/*
 * Tests AccountCancelActivity end to end against StubServer. A signed-in user asks for an SMS
 * code, enters the code the server recorded, and commits. When the account has a pay password, a
 * second step asks for it before cancelling. Success is judged by three things: the page
 * finishing, the account disappearing from the server's state, and UserManager no longer reporting
 * a login. tearDown logs out for tests that stop early.
 */
package com.garneren.business.user.activity;

import android.view.View;
import android.widget.EditText;

import com.garneren.business.user.R;
import com.garneren.business.user.UserManager;
import com.garneren.business.user.UserTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.pingan.smt.TheApplication.class)
public class AccountCancelActivityTest {

    @After
    public void tearDown() {
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
    }

    /**
     * The code is taken from the server's record for this mobile and type, after waiting until it
     * is stored, then typed in and committed.
     */
    private AccountCancelActivity smsStep(String mobile) throws Exception {
        AccountCancelActivity page = Robolectric.buildActivity(AccountCancelActivity.class).setup().get();
        page.findViewById(R.id.user_btn_send_code).performClick();
        UserTestSupport.waitFor(() -> UserTestSupport.sentCode(mobile, "SMS_ACCOUNT_CANCEL") != null);
        ((EditText) page.findViewById(R.id.user_edit_codeNum)).setText(UserTestSupport.sentCode(mobile, "SMS_ACCOUNT_CANCEL"));
        page.findViewById(R.id.user_btn_commit).performClick();
        return page;
    }

    @Test
    public void cancelsAccountWithPaymentAccountThroughPayPassword() throws Exception {
        UserTestSupport.server();
        UserTestSupport.signIn("13844440001");
        // Putting payPassword on the server's account is what makes the page show the pay-password
        // step after the SMS step.
        UserTestSupport.account("13844440001").put("payPassword", "246810");
        AccountCancelActivity page = smsStep("13844440001");
        View payStep = page.findViewById(R.id.user_ll_pay_password);
        UserTestSupport.waitFor(() -> payStep.getVisibility() == View.VISIBLE);
        // The SMS step alone must not remove an account that has a pay password.
        assertNotNull(UserTestSupport.account("13844440001"));

        EditText password = page.findViewById(R.id.user_et_pay_password);
        password.setText("111111");
        page.findViewById(R.id.user_btn_pay_commit).performClick();
        // A wrong password yields a toast and leaves the account in place.
        UserTestSupport.waitFor(() -> "支付密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNotNull(UserTestSupport.account("13844440001"));

        password.setText("246810");
        page.findViewById(R.id.user_btn_pay_commit).performClick();
        // Finishing the page marks the end of the flow; the toast and the account's removal are
        // then checked.
        UserTestSupport.waitFor(() -> page.isFinishing());
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertNull(UserTestSupport.account("13844440001"));
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void cancelsAccountWithoutPaymentAccountAfterSmsStep() throws Exception {
        UserTestSupport.server();
        UserTestSupport.signIn("13844440002");
        AccountCancelActivity page = smsStep("13844440002");
        // Without a pay password, committing the SMS code cancels the account directly.
        UserTestSupport.waitFor(() -> page.isFinishing());
        assertNull(UserTestSupport.account("13844440002"));
        assertFalse(UserManager.getInstance().isLoggedIn());
    }
}
