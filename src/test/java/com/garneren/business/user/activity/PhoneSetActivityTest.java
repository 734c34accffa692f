/*
 * Tests changing the signed-in user's phone number. The code goes to the new number, and the send
 * button counts down 60 seconds before it can resend. The right code moves the account and ends
 * the session, and a number another account holds is refused before any code is sent. The success
 * page's 3-second countdown runs on a TestScheduler installed for RxJava's computation and io
 * schedulers, so its time moves only when the test advances the clock.
 */
package com.garneren.business.user.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garneren.business.login.activity.NewLoginActivity;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.pingan.smt.TheApplication.class)
public class PhoneSetActivityTest {

    @After
    public void tearDown() {
        // Resetting removes the scheduler handlers the countdown test installs, so later tests run
        // on RxJava's own schedulers again.
        RxJavaPlugins.reset();
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void changesPhoneWithSmsCodeAndCountdown() throws Exception {
        UserTestSupport.server();
        UserTestSupport.signIn("13822220001");
        PhoneSetActivity page = Robolectric.buildActivity(PhoneSetActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.user_et_new_mobile)).setText("13922220002");
        ((EditText) page.findViewById(R.id.user_et_old_mobile)).setText("13822220001");
        // The send is waited on through its toast, which appears only once the request has been
        // answered.
        page.findViewById(R.id.user_btn_next).performClick();
        UserTestSupport.waitFor(() -> "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // The code went to the new number; resending waits out the 60 s countdown.
        String code = UserTestSupport.sentCode("13922220002", "SMS_REBIND_MOBILE");
        // A code recorded for the new number under SMS_REBIND_MOBILE shows that it was the new
        // number, not the old one, that got it.
        assertNotNull(code);
        TextView send = page.findViewById(R.id.user_btn_send_code);
        assertTrue(send.getText().toString().matches("(60|59)秒后重新发送"));
        assertFalse(send.isEnabled());
        // Idling the main looper for 60 seconds runs the whole countdown; afterwards the button
        // shows its first text again and is enabled.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isEnabled());

        ((EditText) page.findViewById(R.id.user_edit_codeNum)).setText(code);
        page.findViewById(R.id.user_btn_commit).performClick();
        UserTestSupport.waitFor(() -> page.isFinishing());

        assertEquals(SetPhoneSuccessActivity.class.getName(), UserTestSupport.nextStarted().getComponent().getClassName());
        assertNotNull(UserTestSupport.account("13922220002"));
        assertNull(UserTestSupport.account("13822220001"));
        // Changing the number also signs the user out.
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void refusesANumberAnotherAccountHolds() throws Exception {
        UserTestSupport.server();
        UserTestSupport.signIn("13822220003");
        // Signing in 0003 and then logging out leaves that number held by an account; 0004 then
        // signs in and asks for it.
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        UserTestSupport.signIn("13822220004");
        PhoneSetActivity page = Robolectric.buildActivity(PhoneSetActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.user_et_new_mobile)).setText("13822220003");
        page.findViewById(R.id.user_btn_next).performClick();
        UserTestSupport.waitFor(() -> "该手机号已被注册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // No code was recorded for the held number, so the refusal came before any sending.
        assertNull(UserTestSupport.sentCode("13822220003", "SMS_REBIND_MOBILE"));
    }

    @Test
    public void successPageCountsDownThenOpensLogin() {
        TestScheduler clock = new TestScheduler();
        // Both schedulers point at the one clock, so the countdown's timer moves only when the
        // clock is advanced, whichever of the two it runs on.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> clock);
        // A page destroyed during its countdown, as on rotation, opens nothing.
        Robolectric.buildActivity(SetPhoneSuccessActivity.class).setup().destroy();
        // Three seconds after the destroy, a countdown still running would have opened login;
        // idling delivers any pending tick, and nothing started proves none fired.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertNull(UserTestSupport.nextStarted());
        SetPhoneSuccessActivity page = Robolectric.buildActivity(SetPhoneSuccessActivity.class).setup().get();
        TextView button = page.findViewById(R.id.user_btn_commit);
        // The text starts at 3 and drops by one per advanced second: 3, then 2, then 1. At the
        // third second the page finishes and opens the login page.
        assertEquals("返回登录（3）", button.getText().toString());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals("返回登录（2）", button.getText().toString());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals("返回登录（1）", button.getText().toString());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();

        assertTrue(page.isFinishing());
        Intent next = UserTestSupport.nextStarted();
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
