package com.garneren.business.ewallet.paysettings;

import android.widget.GridView;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.logout.ui.LogoutEnableActivity;
import com.garneren.business.ewallet.module.config.AccountCache;
import com.garneren.lib.keyboard.PwdKeyboardView;
import com.pingan.smt.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garneren.business.ewallet.WalletTestSupport.typeDigits;
import static com.garneren.business.ewallet.WalletTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaySettingsTest {

    @Test
    public void logoutOfAnEmptyWalletIsAllowed() throws Exception {
        StubServer.start();
        AccountCache.getInstance().setUserId("u1002");
        final PayManageActivity page = Robolectric.buildActivity(PayManageActivity.class).setup().get();
        page.findViewById(R.id.ewallet_pay_manage_logout_rl).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(LogoutEnableActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordIsChangedAfterTheOldOneIsVerified() throws Exception {
        StubServer.start();
        AccountCache.getInstance().setUserId("u1002");
        final PayPwdModifyActivity page = Robolectric.buildActivity(PayPwdModifyActivity.class).setup().get();
        GridView keys = (GridView) ((PwdKeyboardView) page.findViewById(R.id.ewallet_pay_pwd_modify_keyboardView)).getChildAt(0);
        final TextView tip = page.findViewById(R.id.ewallet_pay_pwd_modify_tip);
        typeDigits(keys, "246802");
        waitFor(() -> tip.getText().toString().equals(page.getString(R.string.ewallet_setting_pay_pwd)));
        typeDigits(keys, "258036");
        waitFor(() -> tip.getText().toString().equals(page.getString(R.string.ewallet_input_to_ensure)));
        typeDigits(keys, "258036");
        waitFor(page::isFinishing);
    }
}
