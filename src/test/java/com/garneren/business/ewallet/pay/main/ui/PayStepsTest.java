package com.garneren.business.ewallet.pay.main.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.callback.ResultCallback;
import com.garneren.business.ewallet.pay.EwalletManager;
import com.garneren.business.ewallet.pay.main.activity.PayResultActivity;
import com.garneren.business.ewallet.pay.result.PayResultSuccessActivity;
import com.pingan.smt.stub.StubServer;
import com.pingan.smt.stub.WalletRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garneren.business.ewallet.WalletTestSupport.typeDigits;
import static com.garneren.business.ewallet.WalletTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayStepsTest {

    private final int[] result = {99};

    private PayResultActivity openCashier() throws Exception {
        StubServer.start();
        WalletRoutes.setPaid("M1002");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        EwalletManager.getInstance().openSession(page, "tk", "u1001", "M1002", "SHOP1", new ResultCallback() {
            @Override
            public void onResult(int resultCode, String message) {
                result[0] = resultCode;
            }
        });
        PayResultActivity cashier = Robolectric.buildActivity(PayResultActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        final RecyclerView types = cashier.findViewById(R.id.ewallet_payType_rv);
        waitFor(() -> types.getAdapter().getItemCount() > 0);
        return cashier;
    }

    @Test
    public void balancePaysWithThePassword() throws Exception {
        PayResultActivity cashier = openCashier();
        cashier.findViewById(R.id.ewallet_pay_main_dialog_commit_btn).performClick();
        ViewGroup payView = cashier.findViewById(R.id.payView);
        typeDigits((GridView) ((ViewGroup) payView.getChildAt(6)).getChildAt(0), "135790");
        waitFor(() -> result[0] != 99);
        assertEquals(0, result[0]);
        assertEquals(PayResultSuccessActivity.class.getName(),
                shadowOf(cashier).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardPaysWithTheSmsCode() throws Exception {
        PayResultActivity cashier = openCashier();
        cashier.setPayType("UNIONQUICKPAY");
        cashier.setCardKey("K6222");
        cashier.goToStep(1);
        cashier.findViewById(R.id.ewallet_send_verify_code_count_down).performClick();
        typeDigits((GridView) cashier.findViewById(com.garneren.lib.keyboard.R.id.pasc_keyboard_kb_num_view), "123456");
        waitFor(() -> result[0] != 99);
        assertEquals(0, result[0]);
    }
}
