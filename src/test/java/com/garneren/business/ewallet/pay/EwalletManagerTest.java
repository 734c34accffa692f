/*
 * Checks the wallet's entry from the host app. init sets the wallet config. openSession caches the
 * token, stores the callback and starts the cashier with the order and merchant, then fills user
 * details from the server. The second test shows a failed result page reporting -4 to the same
 * callback once the check-order button is pressed.
 */
package com.garneren.business.ewallet.pay;

import android.app.Activity;
import android.content.Intent;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.callback.ResultCallback;
import com.garneren.business.ewallet.constant.EwalletConfig;
import com.garneren.business.ewallet.model.BillDetail;
import com.garneren.business.ewallet.module.config.AccountCache;
import com.garneren.business.ewallet.pay.main.activity.PayResultActivity;
import com.garneren.business.ewallet.pay.result.PayResultFailedActivity;
import com.pingan.smt.TheApplication;
import com.pingan.smt.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garneren.business.ewallet.WalletTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EwalletManagerTest {

    /**
     * Shared by both tests through the callback field, which is kept as one object so assertSame
     * can compare it with the manager's.
     */
    private final int[] reported = {Integer.MIN_VALUE};
    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onResult(int resultCode, String message) {
            reported[0] = resultCode;
        }
    };

    @Test
    public void theAppSetsUpTheWalletAndASessionOpensTheCashier() throws Exception {
        ((TheApplication) RuntimeEnvironment.getApplication()).init(false);
        assertEquals("app", EwalletConfig.CHANNEL);
        assertEquals("YOUR_EWALLET_APP_ID", EwalletConfig.APP_ID);
        assertFalse(EwalletConfig.IS_DEBUG);

        StubServer.start();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are the token, member number, order number, merchant number and callback.
        EwalletManager.getInstance().openSession(page, "token-2", "u1001", "M1002", "SHOP1", callback);

        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("M1002", intent.getStringExtra("mchOrderNo"));
        assertEquals("SHOP1", intent.getStringExtra("merchantNo"));
        assertSame(callback, EwalletManager.getInstance().getResultCallback());
        assertEquals("token-2", AccountCache.getInstance().getToken());
        // Phone and name arrive from the server after the session opens, so the phone is awaited
        // and the name is read after it.
        waitFor(() -> "13800138000".equals(AccountCache.getInstance().getPhone()));
        assertEquals("张三", AccountCache.getInstance().getUserName());
    }

    @Test
    public void aFailedPaymentIsReportedToTheHost() {
        ((TheApplication) RuntimeEnvironment.getApplication()).init(false);
        StubServer.start();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        EwalletManager.getInstance().openSession(page, "token-3", "u1001", "M1001", "SHOP1", callback);
        // The failed page gets a hand-built BillDetail, so this path needs no order status from
        // the server.
        BillDetail bill = new BillDetail();
        bill.detailVisible = true;
        bill.statusDesc = "支付失败";
        Intent intent = new Intent(page, PayResultFailedActivity.class).putExtra("queryOrderResp", bill);
        PayResultFailedActivity failed = Robolectric.buildActivity(PayResultFailedActivity.class, intent).setup().get();
        failed.findViewById(R.id.ewallet_activity_pay_result_failed_check_order_btn).performClick();
        // The check-order button reports -4 through the session's callback.
        assertEquals(-4, reported[0]);
    }
}
