/*
 * Exercises the two cash flows of a funded member: recharge by bank card with an SMS code, and
 * withdrawal with the pay password. Both tests seed the server through startWallet and
 * WalletRoutes, then follow each started intent into the next activity, so the amounts in fen and
 * the order number travel through intent extras. Recharge reuses payByCardThenSetPaid for two
 * rounds, and waitForBalance reads a new home page each time, which shows the new balance only
 * after WalletRoutes.setPaid marks the order paid.
 */
package com.garneren.business.ewallet.cashflow.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.bill.BillListActivity;
import com.garneren.business.ewallet.home.view.HomeActivity;
import com.garneren.business.ewallet.model.BillDetail;
import com.garneren.business.ewallet.pay.main.activity.PayResultActivity;
import com.garneren.lib.paypassword.PayPasswordView;
import com.pingan.smt.stub.WalletRoutes;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.garneren.business.ewallet.WalletTestSupport.startWallet;
import static com.garneren.business.ewallet.WalletTestSupport.typeDigits;
import static com.garneren.business.ewallet.WalletTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CashflowActivitiesTest {

    @Test
    public void rechargePaysTheAmountInFenByCardWithTheSmsCodeAndCreditsItOncePaid() throws Exception {
        // A balance of 2000 fen is the "¥ 20.00" expected before the first recharge is paid.
        startWallet("u2501", "冯一", "13000130001", 2000, 0, "112233");
        // The card key K2501 is the one the cashier is pointed at and whose sent code is typed
        // later.
        WalletRoutes.putCard("u2501", "K2501", "示例银行", "6222020000002501");
        RechargeActivity page = openRecharge();
        EditText amount = page.findViewById(R.id.ewallet_account_recharge_num_et);
        View commit = page.findViewById(R.id.ewallet_recharge_commit_btn);

        // "0" and a value with three decimals keep commit disabled, and two decimals enable it.
        amount.setText("0");
        assertFalse(commit.isEnabled());
        amount.setText("12.345");
        assertFalse(commit.isEnabled());
        amount.setText("12.34");
        assertTrue(commit.isEnabled());
        commit.performClick();

        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), intent.getComponent().getClassName());
        // The entered 12.34 reaches the cashier as 1234 fen in a long extra.
        assertEquals(1234L, intent.getLongExtra("amount", 0));
        assertEquals("u2501", intent.getStringExtra("memberNo"));
        // The result page shows "¥12.34" without a space, while the home balance has one after the
        // sign.
        payByCardThenSetPaid(intent, "¥12.34", "¥ 20.00", "¥ 32.34");

        // A second round of 5 moves the balance from 32.34 to 37.34 (3234 + 500 = 3734 fen), which
        // shows the first order was credited once and not again.
        RechargeActivity again = openRecharge();
        ((EditText) again.findViewById(R.id.ewallet_account_recharge_num_et)).setText("5");
        again.findViewById(R.id.ewallet_recharge_commit_btn).performClick();
        payByCardThenSetPaid(shadowOf(again).getNextStartedActivity(), "¥5.00", "¥ 32.34", "¥ 37.34");
    }

    /**
     * Row 0 of the home list starts the recharge page, and its started intent is reused so the
     * page gets the same extras as in the app.
     */
    private static RechargeActivity openRecharge() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ListView) home.findViewById(R.id.ewallet_item_listView)).performItemClick(null, 0, 0);
        return Robolectric.buildActivity(RechargeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * The cashier's card step with the texted code; the recharge's result page shows the amount, and the wallet
     * home's balance changes only once the stand-in's order is paid.
     */
    private static void payByCardThenSetPaid(Intent intent, String shown, String before, String after) throws Exception {
        // The code is sent, and a new one may be asked for after 60 s.
        final PayResultActivity cashier = Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
        // The pay types load asynchronously, so the steps below are driven only once the list has
        // rows.
        final RecyclerView types = cashier.findViewById(R.id.ewallet_payType_rv);
        waitFor(() -> types.getAdapter().getItemCount() > 0);
        // Setting the type and card and jumping to step 1 goes straight to the SMS step without
        // tapping the list.
        cashier.setPayType("UNIONQUICKPAY");
        cashier.setCardKey("K2501");
        cashier.goToStep(1);
        final TextView countDown = cashier.findViewById(R.id.ewallet_send_verify_code_count_down);
        countDown.performClick();
        // Sending disables the countdown, which starts at 60 followed by the retry text.
        waitFor(() -> countDown.getText().toString().equals("60" + cashier.getString(R.string.ewallet_second_retry)));
        assertFalse(countDown.isEnabled());
        // The main looper is advanced one second per pass so each posted tick runs; after sixty
        // passes the text turns to the fetch-again string.
        for (int second = 0; second < 60; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(cashier.getString(R.string.ewallet_fetch_again), countDown.getText().toString());
        // The code typed is the one the server recorded for card K2501, entered key by key on the
        // number keyboard grid.
        typeDigits((GridView) cashier.findViewById(com.garneren.lib.keyboard.R.id.pasc_keyboard_kb_num_view), WalletRoutes.sentCode("K2501"));
        waitFor(cashier::isFinishing);
        // The stand-in leaves the recharge unpaid: its page waits for the result.
        Intent result = shadowOf(cashier).getNextStartedActivity();
        // The cashier's last started intent builds the recharge result page, whose title shows the
        // waiting text while the order is unpaid.
        RechargeSuccessActivity done = Robolectric.buildActivity(RechargeSuccessActivity.class, result).setup().get();
        assertEquals(done.getString(R.string.ewallet_pay_result_waitting),
                ((TextView) done.findViewById(R.id.ewallet_activity_pay_result_success_title)).getText().toString());
        assertEquals(shown, ((TextView) done.findViewById(R.id.ewallet_activity_pay_result_success_num)).getText().toString());
        // The balance stays the old one before setPaid and moves to the new one after, with the
        // order number read from the BillDetail extra.
        waitForBalance(before);
        WalletRoutes.setPaid(((BillDetail) result.getSerializableExtra("queryOrderResp")).orderNo);
        waitForBalance(after);
    }

    /**
     * A new home page is built on each call so its balance comes from a new server request, and
     * the wait ends when the text matches exactly.
     */
    private static void waitForBalance(String balance) throws Exception {
        final TextView shown = Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.ewallet_balance_money_tv);
        waitFor(() -> balance.equals(shown.getText().toString()));
    }

    @Test
    public void withdrawPreviewsThenWithdrawsWithThePassword() throws Exception {
        // Balance 12800 and withdrawable 10000 fen: the reminder shows the withdrawable 100.00,
        // and "135790" is the password typed below.
        startWallet("u2502", "冯二", "13000130002", 12800, 10000, "135790");
        WalletRoutes.putCard("u2502", "K2502", "示例银行", "6222020000001234");
        final WithdrawActivity page = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        final TextView bankName = page.findViewById(R.id.ewallet_withdraw_bank_tv);
        final TextView remind = page.findViewById(R.id.ewallet_withdraw_balance_remind_tv);
        waitFor(() -> remind.getText().toString().contains("100.00"));
        // The bank row shows the bank name and the last four digits of the card number.
        assertEquals("示例银行 (1234)", bankName.getText().toString());

        ((EditText) page.findViewById(R.id.ewallet_withdraw_num_et)).setText("50");
        page.findViewById(R.id.ewallet_withdraw_commit_btn).performClick();
        // Commit opens a dialog, and the wait ends once it holds the pay password view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.payView) != null);
        PayPasswordView payView = ShadowDialog.getLatestDialog().findViewById(R.id.payView);
        // Child 6 of the password view is a group whose first child is the key grid, so this
        // lookup depends on that layout.
        typeDigits((GridView) ((ViewGroup) payView.getChildAt(6)).getChildAt(0), "135790");

        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(RechargeSuccessActivity.class.getName(), result.getComponent().getClassName());
        BillDetail bill = (BillDetail) result.getSerializableExtra("queryOrderResp");
        // 50 becomes 5000 fen in the WITHDRAW bill passed to the result page, and the withdraw
        // page finishes.
        assertEquals(5000L, bill.amount);
        assertEquals("WITHDRAW", bill.tradeType);
        assertTrue(page.isFinishing());
        RechargeSuccessActivity done = Robolectric.buildActivity(RechargeSuccessActivity.class, result).setup().get();
        assertEquals("¥50.00", ((TextView) done.findViewById(R.id.ewallet_activity_pay_result_success_num)).getText().toString());
        assertEquals(done.getString(R.string.ewallet_pay_result_waitting),
                ((TextView) done.findViewById(R.id.ewallet_activity_pay_result_success_title)).getText().toString());

        // The wallet home's bills row lists the withdrawal.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The bill icon on the home page opens the bill list, built here from the intent it
        // started.
        home.findViewById(R.id.ewallet_home_bill_img).performClick();
        BillListActivity bills = Robolectric.buildActivity(BillListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = bills.findViewById(R.id.ewallet_bill_list_lv);
        waitFor(() -> list.getAdapter() != null);
        // The adapter's first row is built directly and shows the withdrawal as a negative amount
        // with status "处理中".
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("-50.00", ((TextView) row.findViewById(R.id.ewallet_bill_item_amount)).getText().toString());
        assertEquals("处理中", ((TextView) row.findViewById(R.id.ewallet_bill_item_status)).getText().toString());
    }
}
