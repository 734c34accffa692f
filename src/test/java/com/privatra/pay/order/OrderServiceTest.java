/*
 * Drives the pay SDK's order calls against the local stub server and checks what reaches one
 * shared callback. It also checks the background task runner, the pay dialog and the toast helper.
 * Each order call's error or non-null success is appended to one list, and answer(n) waits for the
 * n-th entry, so a test must check its calls in the order it made them. The stub gateway prepares
 * token TK8001 with 2500 and TK8002 with 800, which are the money values asserted here.
 */
package com.privatra.pay.order;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.pingan.smt.TestSupport;
import com.pingan.smt.TheApplication;
import com.pingan.smt.stub.PayRoutes;
import com.pingan.smt.stub.StubServer;
import com.privatra.pay.MainApplication;
import com.privatra.pay.bean.OrderBean;
import com.privatra.pay.bean.RequestMsg;
import com.privatra.pay.d.BackgroundTask;
import com.privatra.pay.d.LoggingCallback;
import com.privatra.pay.d.TaskCallback;
import com.privatra.pay.d.TaskRunner;
import com.privatra.pay.e.PayDialog;
import com.privatra.pay.e.ToastHelper;
import com.privatra.pay.sdk.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderServiceTest {

    /** What the calls answered: an order, or an error message (the null success after an error is left out). */
    private final List<Object> answers = Collections.synchronizedList(new ArrayList<>());
    /**
     * Shared by every order call in a test; each override calls super first, so LoggingCallback's
     * own handling runs before the answer is recorded.
     */
    private final LoggingCallback<OrderBean> callback = new LoggingCallback<OrderBean>() {
        @Override
        public void onSuccess(OrderBean result) {
            super.onSuccess(result);
            if (result != null) {
                answers.add(result);
            }
        }

        @Override
        public void onError(Object error) {
            super.onError(error);
            answers.add(error);
        }
    };

    @Before
    public void setUp() {
        ((TheApplication) RuntimeEnvironment.getApplication()).init(false);
        StubServer.start();
        // PayRoutes keeps its paid set in a static field, so without clearing it a token set paid
        // in one test would still answer SUCCESS in the next.
        PayRoutes.clearPaid();
    }

    private RequestMsg token(String tokenId) {
        RequestMsg msg = new RequestMsg();
        msg.setTokenId(tokenId);
        return msg;
    }

    /** Waits for the count-th answer. */
    private Object answer(int count) {
        // answers only grows, so once its size reaches count the entry at count - 1 stays fixed;
        // answer(3) returns the third entry recorded.
        TestSupport.waitFor(() -> answers.size() >= count);
        return answers.get(count - 1);
    }

    @Test
    public void nativeOrderIsPlacedAndItsStatusFollowsThePayment() {
        OrderService.getInstance().createNativeOrder(token("TK8002"), RuntimeEnvironment.getApplication(), "pay.alipay.native", callback);
        OrderBean order = (OrderBean) answer(1);
        // The stub gateway prepared TK8002 with money 800 and returns it as the string "800".
        assertEquals("800", order.getMoney());
        // The gateway builds code_url from the request's host address plus "pay/qr/" and the
        // order's out_trade_no, so only the tail is checked.
        assertTrue(order.getCodeUrl().endsWith("pay/qr/" + order.getOutTradeNo()));

        OrderService.getInstance().queryOrderStatus("TK8002", "SHOP1", callback);
        // A String can only have come through onError, since successes carry an OrderBean; the
        // stub's query answers status 202 with this message while the order is unpaid.
        assertEquals("订单未支付", answer(2));

        // From here the stub's query answers status 201 with trade_state SUCCESS for TK8002.
        PayRoutes.setPaid("TK8002");
        OrderService.getInstance().queryUnifiedOrder(wxMini("TK8002"), callback);
        OrderBean paid = (OrderBean) answer(3);
        assertEquals("SUCCESS", paid.getStatus());
        // The gateway gives a prepared order its out_trade_no only once, so the paid query reports
        // the number handed out when the order was placed.
        assertEquals(order.getOutTradeNo(), paid.getOutTradeNo());
        // Another pay type names no order: the earlier query's order is not asked again.
        OrderService.getInstance().queryUnifiedOrder(token("TK8002"), callback);
        assertEquals("订单不存在", answer(4));
    }

    @Test
    public void aTaskThatThrowsReachesOnErrorOnceStartedThroughEitherCallback() {
        final List<String> calls = Collections.synchronizedList(new ArrayList<>());
        // One task object is started twice, once with each callback kind; its fetchResult always
        // throws.
        BackgroundTask<Object> failing = new BackgroundTask<Object>() {
            @Override
            public Object fetchResult() throws JSONException {
                throw new JSONException("no status");
            }
        };
        TaskRunner.execute(failing, new TaskCallback<Object>() {
            @Override
            public void onPreExecute() {
                calls.add("plain start");
            }

            @Override
            public void onError(Object exception) {
                calls.add("plain error");
            }
        });
        // Only onFinish is overridden, so this callback adds a single entry, expected even though
        // the task fails.
        TaskRunner.execute(failing, new LoggingCallback<Object>() {
            @Override
            public void onFinish() {
                calls.add("logging finish");
            }
        });
        // Waits for three entries, then checks there are exactly three and compares them as a set,
        // so the order in which the two tasks report does not matter.
        TestSupport.waitFor(() -> calls.size() >= 3);
        assertEquals(3, calls.size());
        assertTrue(calls.containsAll(java.util.Arrays.asList("plain start", "plain error", "logging finish")));
    }

    private RequestMsg wxMini(String tokenId) {
        RequestMsg msg = token(tokenId);
        msg.setPayType(MainApplication.PAY_MINI_PROGRAM);
        return msg;
    }

    @Test
    public void weixinWapJdAndPayInfoReadTheirOwnFields() throws Exception {
        RequestMsg msg = token("TK8001");
        msg.setMchId("SHOP1");
        msg.setAppId("wxapp1");
        OrderService.getInstance().createWeixinOrder(msg, callback);
        OrderBean wx = (OrderBean) answer(1);
        assertEquals("wxapp1", wx.getAppId());
        // The stub's prepayid is "wx" plus the gateway order number, and that number always starts
        // with "GW", so the prefix holds whatever the counter is.
        assertTrue(wx.getPrepayId().startsWith("wxGW"));
        // Placing the WeChat order is expected to leave its token in the static
        // MainApplication.tokenId.
        assertEquals("TK8001", MainApplication.tokenId);

        OrderService.getInstance().createWapOrder(token("TK8001"), RuntimeEnvironment.getApplication(), MainApplication.PAY_QQ_WAP, callback);
        // The gateway's code_img_url is code_url plus ".png"; the WAP order is expected to carry
        // that image address as its code URL.
        assertTrue(((OrderBean) answer(2)).getCodeUrl().endsWith(".png"));
        OrderService.getInstance().createJdOrder(token("TK8001"), RuntimeEnvironment.getApplication(), "pay.jdpay.native", callback);
        // Same prepared token TK8001, so the JD order carries its 2500.
        assertEquals("2500", ((OrderBean) answer(3)).getMoney());

        OrderService.getInstance().requestPayInfo(token("TK8001"), "pay.jdpay.native", callback);
        // The stub gateway answers with pay_info alone when the request body is empty; that JSON
        // string echoes the trade type asked for.
        assertEquals("pay.jdpay.native", new JSONObject(((OrderBean) answer(4)).getPayInfo()).getString("trade_type"));

        OrderService.getInstance().createWapOrder(token("NONE"), RuntimeEnvironment.getApplication(), MainApplication.PAY_QQ_WAP, callback);
        // NONE is not a prepared token and matches no wallet order, so the gateway answers status
        // 400 with "token_id无效".
        assertEquals("token_id无效", answer(5));
    }

    @Test
    public void payDialogAndToastShowTheirMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] closed = {0};
        PayDialog dialog = new PayDialog(activity, "支付处理中", () -> closed[0]++);
        dialog.show();
        assertEquals("支付处理中", ((TextView) dialog.findViewById(R.id.pay_dialog_message)).getText().toString());
        // Clicking the close view is expected to run the callback given to the constructor exactly
        // once.
        dialog.findViewById(R.id.pay_dialog_close).performClick();
        assertEquals(1, closed[0]);
        // The back key is expected to send the activity's whole task to the back, which the
        // Robolectric shadow records.
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(activity).isTaskMovedToBack());

        new ToastHelper().showToast(activity, "订单未支付");
        // ToastHelper is expected to show a custom view, with its text in tv_content, rather than
        // a plain toast.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content);
        assertEquals("订单未支付", text.getText().toString());
    }
}
