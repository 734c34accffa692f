/*
 * Drives the cashier through each payment route for order M1002: WeChat, the bank's H5 page, a
 * type chosen from the full list, the balance with the pay password, and the bound card with an
 * SMS code. openCashier resets the app and server, marks the order paid unless asked not to, opens
 * a session and returns the cashier once its pay types are listed. Each test reads the outcome
 * from the shared result array, where 99 means nothing has been reported. paySmsCode runs the SMS
 * path for paid, unpaid and closed orders.
 */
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

import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.garneren.business.ewallet.pay.result.PayResultFailedActivity;
import android.content.pm.Signature;

import com.garneren.business.ewallet.wxapi.WeChatHelper;
import com.pingan.smt.TheApplication;
import com.privatra.pay.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.garneren.business.ewallet.WalletTestSupport.typeDigits;
import static com.garneren.business.ewallet.WalletTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayStepsTest {

    /**
     * 99 is not a code the tests expect, so it marks that the callback has not run.
     */
    private final int[] result = {99};

    private PayResultActivity openCashier() throws Exception {
        return openCashier(true);
    }

    private PayResultActivity openCashier(boolean paid) throws Exception {
        ((TheApplication) RuntimeEnvironment.getApplication()).init(false);
        StubServer.start();
        WalletRoutes.clearPaid();
        // Most tests want the paid outcome, so the order is marked paid before the session opens.
        if (paid) {
            WalletRoutes.setPaid("M1002");
        }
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

    /** Taps the row at position of the cashier's pay type list. */
    private static void tapRow(RecyclerView types, int position) throws Exception {
        // A row has no view holder until the list lays it out, so the tap waits for it.
        waitFor(() -> types.findViewHolderForAdapterPosition(position) != null);
        types.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void weChatOrdersAtTheGatewayAndSendsThePayRequest() throws Exception {
        // A package named com.tencent.mm is installed with the signature the SDK itself holds,
        // read by reflection, so the SDK treats the app as present.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        PayResultActivity cashier = openCashier();
        // Clearing tokenId makes the wait below pass only once the gateway order has set a new one
        // starting with "P".
        MainApplication.tokenId = "";

        tapRow(cashier.findViewById(R.id.ewallet_payType_rv), 2);  // [balance, Alipay, WeChat, more...]
        cashier.findViewById(R.id.ewallet_pay_main_dialog_commit_btn).performClick();
        waitFor(() -> MainApplication.tokenId.startsWith("P"));
        // The installed stand-in of the WeChat app cannot answer, so the SDK refuses the built request.
        waitFor(() -> "微信支付请求失败".equals(ShadowToast.getTextOfLatestToast()));
        // The WeChat app id comes from the app config.
        assertEquals("YOUR_WECHAT_APP_ID", WeChatHelper.getAppId());
        // A refused WeChat request shows a toast but reports nothing to the callback.
        assertEquals(99, result[0]);
    }

    @Test
    public void theBankPaysThroughItsH5Page() throws Exception {
        PayResultActivity cashier = openCashier();
        RecyclerView types = cashier.findViewById(R.id.ewallet_payType_rv);
        // The same position is tapped twice because the first tap, on the more row, rebuilds the
        // list, and position 3 then holds the bank.
        tapRow(types, 3);  // more: all five types are listed
        tapRow(types, 3);  // the bank
        cashier.findViewById(R.id.ewallet_pay_main_dialog_commit_btn).performClick();
        waitFor(() -> result[0] != 99);
        assertEquals(0, result[0]);
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void theTypeChosenFromTheFullListIsTheOneItsRowPays() throws Exception {
        PayResultActivity cashier = openCashier();
        // The full list container is made visible directly instead of through the more row.
        cashier.findViewById(R.id.ewallet_type_list_ll).setVisibility(android.view.View.VISIBLE);
        tapRow(cashier.findViewById(R.id.ewallet_payType_more_rv), 3);  // the bank replaces the main list
        RecyclerView types = cashier.findViewById(R.id.ewallet_payType_rv);
        // Choosing from the full list leaves only that type in the main list, so its single row is
        // the one tapped and paid.
        waitFor(() -> types.getAdapter().getItemCount() == 1);
        tapRow(types, 0);
        cashier.findViewById(R.id.ewallet_pay_main_dialog_commit_btn).performClick();
        waitFor(() -> result[0] != 99);
        assertEquals(0, result[0]);
    }

    @Test
    public void balancePaysWithThePasswordOnly() throws Exception {
        PayResultActivity cashier = openCashier();
        // The balance is the type selected when the cashier opens, so commit goes straight to the
        // password view.
        cashier.findViewById(R.id.ewallet_pay_main_dialog_commit_btn).performClick();
        ViewGroup payView = cashier.findViewById(R.id.payView);
        // Child 6 of the password view holds the key grid as its first child.
        GridView keys = (GridView) ((ViewGroup) payView.getChildAt(6)).getChildAt(0);
        // A wrong password shows a toast and reports nothing, while the right one reports 0 and
        // opens the success page.
        typeDigits(keys, "135791");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(99, result[0]);
        typeDigits(keys, "135790");
        waitFor(() -> result[0] != 99);
        assertEquals(0, result[0]);
        assertEquals(PayResultSuccessActivity.class.getName(),
                shadowOf(cashier).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardPaysWithTheSmsCode() throws Exception {
        // A paid, open order reports 0 after the SMS step.
        PayResultActivity cashier = paySmsCode(true, false);
        assertEquals(0, result[0]);
    }

    @Test
    public void anUnpaidOrderShowsPayingAndAClosedOneFailsWithMinusFour() throws Exception {
        // An unpaid order opens the success page with the paying title, and its button reports 1.
        PayResultActivity cashier = paySmsCode(false, false);
        PayResultSuccessActivity pending = Robolectric.buildActivity(PayResultSuccessActivity.class,
                shadowOf(cashier).getNextStartedActivity()).setup().get();
        assertEquals("支付中", ((TextView) pending.findViewById(R.id.ewallet_activity_pay_result_success_title)).getText().toString());
        pending.findViewById(R.id.ewallet_activity_pay_result_success_commit_btn).performClick();
        assertEquals(1, result[0]);

        // A closed order opens the failed page with the closed status, and its check-order button
        // reports -4.
        cashier = paySmsCode(false, true);
        PayResultFailedActivity failed = Robolectric.buildActivity(PayResultFailedActivity.class,
                shadowOf(cashier).getNextStartedActivity()).setup().get();
        assertEquals("订单已关闭", ((TextView) failed.findViewById(R.id.ewallet_activity_pay_result_failed_value)).getText().toString());
        failed.findViewById(R.id.ewallet_activity_pay_result_failed_check_order_btn).performClick();
        assertEquals(-4, result[0]);
    }

    /** Pays the order (closed by the merchant if closed) with the bound card and the SMS code; returns the cashier once it has closed. */
    private PayResultActivity paySmsCode(boolean paid, boolean closed) throws Exception {
        // The order is closed only after the session opens, so the cashier is built against an
        // open order.
        PayResultActivity cashier = openCashier(paid);
        if (closed) {
            WalletRoutes.close("M1002");
        }
        cashier.setPayType("UNIONQUICKPAY");
        cashier.setCardKey("K6222");
        cashier.goToStep(1);
        TextView countDown = cashier.findViewById(R.id.ewallet_send_verify_code_count_down);
        countDown.performClick();
        // A disabled countdown shows the code was sent before it is typed.
        waitFor(() -> !countDown.isEnabled());
        typeDigits((GridView) cashier.findViewById(com.garneren.lib.keyboard.R.id.pasc_keyboard_kb_num_view), WalletRoutes.sentCode("K6222"));
        waitFor(cashier::isFinishing);
        return cashier;
    }
}
