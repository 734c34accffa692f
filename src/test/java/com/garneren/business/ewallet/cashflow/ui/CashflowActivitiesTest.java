package com.garneren.business.ewallet.cashflow.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.model.BillDetail;
import com.garneren.business.ewallet.module.config.AccountCache;
import com.garneren.business.ewallet.pay.main.activity.PayResultActivity;
import com.garneren.lib.paypassword.PayPasswordView;
import com.pingan.smt.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.garneren.business.ewallet.WalletTestSupport.typeDigits;
import static com.garneren.business.ewallet.WalletTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CashflowActivitiesTest {

    @Test
    public void rechargeOpensTheCashierWithTheAmountInFen() {
        AccountCache.getInstance().setUserId("u1002");
        RechargeActivity page = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        EditText amount = page.findViewById(R.id.ewallet_account_recharge_num_et);
        View commit = page.findViewById(R.id.ewallet_recharge_commit_btn);

        amount.setText("0");
        assertFalse(commit.isEnabled());
        amount.setText("12.345");
        assertFalse(commit.isEnabled());
        amount.setText("12.34");
        assertTrue(commit.isEnabled());
        commit.performClick();

        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1234L, intent.getLongExtra("amount", 0));
        assertEquals("u1002", intent.getStringExtra("memberNo"));
    }

    @Test
    public void withdrawPreviewsThenWithdrawsWithThePassword() throws Exception {
        StubServer.start();
        AccountCache.getInstance().setUserId("u1001");
        final WithdrawActivity page = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        final TextView bankName = page.findViewById(R.id.ewallet_withdraw_bank_tv);
        final TextView remind = page.findViewById(R.id.ewallet_withdraw_balance_remind_tv);
        waitFor(() -> remind.getText().toString().contains("100.00"));
        assertEquals("示例银行 (1234)", bankName.getText().toString());

        ((EditText) page.findViewById(R.id.ewallet_withdraw_num_et)).setText("50");
        page.findViewById(R.id.ewallet_withdraw_commit_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        PayPasswordView payView = ShadowDialog.getLatestDialog().findViewById(R.id.payView);
        typeDigits((GridView) ((ViewGroup) payView.getChildAt(6)).getChildAt(0), "135790");

        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(RechargeSuccessActivity.class.getName(), result.getComponent().getClassName());
        BillDetail bill = (BillDetail) result.getSerializableExtra("queryOrderResp");
        assertEquals(5000L, bill.amount);
        assertEquals("WITHDRAW", bill.tradeType);
        assertTrue(page.isFinishing());
    }
}
