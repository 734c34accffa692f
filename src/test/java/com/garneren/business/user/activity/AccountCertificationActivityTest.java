/*
 * Drives the account-certification page through moving an account onto a new mobile number. A
 * signed-in account is logged out, and the page asks for a code for the new number. A wrong code
 * is refused and the right one moves the account. Each step is checked through the latest toast,
 * the send button's countdown text, the next started activity, and which number
 * UserTestSupport.account finds an account under.
 */
package com.garneren.business.user.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.garneren.business.user.R;
import com.garneren.business.user.UserManager;
import com.garneren.business.user.UserTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.pingan.smt.TheApplication.class)
public class AccountCertificationActivityTest {

    @Test
    public void retrievesAccountOntoNewMobile() throws Exception {
        UserTestSupport.server();
        UserTestSupport.signIn("13833330001");
        // The page is used with nobody signed in; the account signIn made is the one the retrieval
        // later moves.
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        AccountCertificationActivity page = Robolectric.buildActivity(AccountCertificationActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.user_et_account)).setText("13833330001");
        ((EditText) page.findViewById(R.id.user_et_new_mobile)).setText("13733330002");
        page.findViewById(R.id.user_btn_send_code).performClick();
        UserTestSupport.waitFor(() -> "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Right after sending, the button counts down; 60 or 59 are both accepted because a tick
        // may pass before the check.
        assertTrue(((TextView) page.findViewById(R.id.user_btn_send_code)).getText().toString().matches("(60|59)秒后重新发送"));

        // A wrong code is refused and changes nothing.
        String code = UserTestSupport.sentCode("13733330002", "SMS_RETRIEVE_ACCOUNT");
        ((EditText) page.findViewById(R.id.user_edit_codeNum)).setText(code.equals("0000") ? "1111" : "0000");
        // The code set just above is 1111 when the sent code is 0000 and 0000 otherwise, so it
        // never matches the sent one.
        page.findViewById(R.id.user_btn_commit).performClick();
        UserTestSupport.waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The old number still has its account after the refusal, so the wrong code changed
        // nothing.
        assertNotNull(UserTestSupport.account("13833330001"));

        ((EditText) page.findViewById(R.id.user_edit_codeNum)).setText(code);
        page.findViewById(R.id.user_btn_commit).performClick();
        // Success shows no toast to wait on; it finishes the page instead.
        UserTestSupport.waitFor(() -> page.isFinishing());

        assertEquals(SetPhoneSuccessActivity.class.getName(), UserTestSupport.nextStarted().getComponent().getClassName());
        // The account is now found under the new number and no longer under the old one.
        assertNotNull(UserTestSupport.account("13733330002"));
        assertNull(UserTestSupport.account("13833330001"));
    }
}
