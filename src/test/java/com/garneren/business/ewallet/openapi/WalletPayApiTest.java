/*
 * Checks that WalletPayApi.pay opens the cashier and reports to its ResultCallback only after the
 * server marks the order paid. The first commit, with the order unpaid, must leave the callback
 * untouched and the cashier open. After setPaid, a second commit reports 0 and finishes the
 * cashier.
 */
package com.garneren.business.ewallet.openapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.callback.ResultCallback;
import com.garneren.business.ewallet.pay.main.activity.PayResultActivity;
import com.pingan.smt.stub.StubServer;
import com.pingan.smt.stub.WalletRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.garneren.business.ewallet.WalletTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletPayApiTest {

    @Test
    public void payAnswersUnpaidUntilTheOrderIsPaid() throws Exception {
        StubServer.start();
        // Cleared paid orders make M1001 start unpaid.
        WalletRoutes.clearPaid();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous callback write the code, and MIN_VALUE means it
        // has not been called.
        final int[] result = {Integer.MIN_VALUE};
        WalletPayApi.getInstance().pay(page, "SHOP1", "token-1", "M1001", new ResultCallback() {
            @Override
            public void onResult(int resultCode, String message) {
                result[0] = resultCode;
            }
        });
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), intent.getComponent().getClassName());
        final PayResultActivity cashier = Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
        final RecyclerView types = cashier.findViewById(R.id.ewallet_payType_rv);
        waitFor(() -> types.getAdapter().getItemCount() > 0);
        // The cashier shows the order amount 25.00 from the server.
        assertEquals("25.00", ((TextView) cashier.findViewById(R.id.ewallet_pay_main_dialog_pay_money_num)).getText().toString());
        View commit = cashier.findViewById(R.id.ewallet_pay_main_dialog_commit_btn);

        // The first type (Alipay) is chosen; the stand-in answers unpaid, so nothing is reported.
        commit.performClick();
        // The real sleep gives the background request time, then idling the main looper runs any
        // callback it posted, so a report would have landed before the asserts.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Integer.MIN_VALUE, result[0]);
        assertFalse(cashier.isFinishing());

        WalletRoutes.setPaid("M1001");
        commit.performClick();
        waitFor(() -> result[0] != Integer.MIN_VALUE);
        // 0 is the code reported for a paid order.
        assertEquals(0, result[0]);
        assertTrue(cashier.isFinishing());
    }
}
