/*
 * Drives the e-wallet pay-settings screens under Robolectric, against a wallet seeded by
 * startWallet with a user id, two money amounts and a pay password. The logout entry on
 * PayManageActivity leads to LogoutEnableActivity or LogoutDisableActivity. From the blocked page,
 * a withdrawal confirmed with the pay password closes both pages. The password-change page takes
 * three rounds of six digits. Robolectric records started intents without launching them, so each
 * next page is built from the intent the previous page recorded, and each test seeds a distinct
 * user id.
 */
package com.garneren.business.ewallet.paysettings;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.cashflow.ui.WithdrawActivity;
import com.garneren.business.ewallet.logout.ui.LogoutDisableActivity;
import com.garneren.business.ewallet.logout.ui.LogoutEnableActivity;
import com.garneren.lib.keyboard.PwdKeyboardView;
import com.garneren.lib.paypassword.PayPasswordView;
import com.pingan.smt.stub.WalletRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.garneren.business.ewallet.WalletTestSupport.startWallet;
import static com.garneren.business.ewallet.WalletTestSupport.typeDigits;
import static com.garneren.business.ewallet.WalletTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaySettingsTest {

    /**
     * Taps logout on a fresh pay-manage page and polls until some page has been started, because
     * the choice of page may come after the click returns; peeking leaves the intent queued so
     * getNextStartedActivity can then take it.
     */
    private static Intent logoutPage() throws Exception {
        final PayManageActivity page = Robolectric.buildActivity(PayManageActivity.class).setup().get();
        page.findViewById(R.id.ewallet_pay_manage_logout_rl).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void anEmptyWalletIsCancelledAndTheMemberReset() throws Exception {
        // Both amounts are zero; the last argument is the pay password, the same six digits the
        // withdrawal test types into the password dialog.
        startWallet("u2201", "周八", "13300133000", 0, 0, "112233");
        Intent intent = logoutPage();
        assertEquals(LogoutEnableActivity.class.getName(), intent.getComponent().getClassName());
        final LogoutEnableActivity page = Robolectric.buildActivity(LogoutEnableActivity.class, intent).setup().get();
        page.findViewById(R.id.ewallet_logout_btn).performClick();
        // The tap is expected to end by finishing the page, and only after that is the
        // cancellation of u2201 checked in WalletRoutes.
        waitFor(page::isFinishing);
        assertTrue(WalletRoutes.isCancelled("u2201"));
    }

    @Test
    public void logoutIsDeniedUntilTheMoneyIsWithdrawn() throws Exception {
        // Amounts are in hundredths: 3000 appears as ¥30.00 in both parts of the tip asserted
        // below.
        startWallet("u2202", "吴九", "13200132000", 3000, 3000, "112233");
        // Gives the user a bank card before the withdrawal is attempted.
        WalletRoutes.putCard("u2202", "K2202", "示例银行", "6222020000002202");
        Intent intent = logoutPage();
        assertEquals(LogoutDisableActivity.class.getName(), intent.getComponent().getClassName());
        final LogoutDisableActivity denied = Robolectric.buildActivity(LogoutDisableActivity.class, intent).setup().get();
        assertEquals("钱包账户有余额 ¥30.00、可提现金额 ¥30.00",
                ((TextView) denied.findViewById(R.id.ewallet_withdraw_tip_tv)).getText().toString());
        // The on-trade tip is hidden, so in this case the balance alone is what blocks logout.
        assertEquals(View.GONE, denied.findViewById(R.id.ewallet_onTrade_tip_ll).getVisibility());

        denied.findViewById(R.id.ewallet_withdraw_tip_ll).performClick();
        // No wait is needed here: the tip's click is expected to record the withdraw intent before
        // performClick returns.
        Intent next = shadowOf(denied).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), next.getComponent().getClassName());
        final WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, next).setup().get();
        final TextView remind = withdraw.findViewById(R.id.ewallet_withdraw_balance_remind_tv);
        // The balance reminder fills in after the page is set up; waiting for "30.00" ensures the
        // 3000 balance is known before an amount is typed.
        waitFor(() -> remind.getText().toString().contains("30.00"));
        ((EditText) withdraw.findViewById(R.id.ewallet_withdraw_num_et)).setText("20");
        // The amount of 20 is less than the 30.00 balance, yet the blocked logout page is still
        // expected to finish once the withdrawal goes through.
        withdraw.findViewById(R.id.ewallet_withdraw_commit_btn).performClick();
        // Commit opens a dialog; the wait needs both a dialog and the payView inside it, since the
        // latest dialog may not yet be the password one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.payView) != null);
        PayPasswordView payView = ShadowDialog.getLatestDialog().findViewById(R.id.payView);
        // The keypad is found by position: child 6 of payView is a ViewGroup whose first child is
        // the GridView, so any change to that layout order breaks this lookup.
        typeDigits((GridView) ((ViewGroup) payView.getChildAt(6)).getChildAt(0), "112233");
        waitFor(denied::isFinishing);
        assertTrue(withdraw.isFinishing());
    }

    @Test
    public void passwordIsChangedAfterTheOldOneIsVerified() throws Exception {
        startWallet("u2203", "郑十", "13100131000", 0, 0, "246802");
        // The page expects the current password first, then the new one, then the new one again.
        final PayPwdModifyActivity page = Robolectric.buildActivity(PayPwdModifyActivity.class).setup().get();
        // The digit grid is the first child of the PwdKeyboardView.
        GridView keys = (GridView) ((PwdKeyboardView) page.findViewById(R.id.ewallet_pay_pwd_modify_keyboardView)).getChildAt(0);
        final TextView tip = page.findViewById(R.id.ewallet_pay_pwd_modify_tip);
        // The seeded password is typed first, so the tip is expected to move on to the
        // set-new-password prompt.
        typeDigits(keys, "246802");
        waitFor(() -> tip.getText().toString().equals(page.getString(R.string.ewallet_setting_pay_pwd)));
        typeDigits(keys, "258036");
        // After the new digits the tip asks for confirmation; typing the same six digits again is
        // expected to finish the page.
        waitFor(() -> tip.getText().toString().equals(page.getString(R.string.ewallet_input_to_ensure)));
        typeDigits(keys, "258036");
        waitFor(page::isFinishing);
    }
}
