package com.garneren.business.ewallet.pay;

import android.app.Activity;
import android.content.Intent;

import com.garneren.business.ewallet.callback.ResultCallback;
import com.garneren.business.ewallet.common.util.LogUtil;
import com.garneren.business.ewallet.constant.EwalletConfig;
import com.garneren.business.ewallet.module.config.AccountCache;
import com.garneren.business.ewallet.module.config.EWalletConfig;
import com.garneren.business.ewallet.pay.main.activity.PayResultActivity;
import com.garneren.business.ewallet.wxapi.WeChatHelper;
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

    @Test
    public void initTakesTheHostsSettings() {
        EwalletManager.getInstance().init(RuntimeEnvironment.getApplication(), "pub-key", "app-1", "channel-a",
                "wx-app", false, "city");
        assertEquals("app-1", EwalletConfig.APP_ID);
        assertEquals("pub-key", EwalletConfig.PUBLIC_KEY);
        assertEquals("channel-a", EwalletConfig.CHANNEL);
        assertFalse(EwalletConfig.IS_DEBUG);
        assertFalse(LogUtil.isDebug);
        assertEquals("city", EWalletConfig.SCOPE);
        assertEquals("wx-app", WeChatHelper.getAppId());
    }

    @Test
    public void openSessionOpensTheCashierAndLoadsTheMember() throws Exception {
        StubServer.start();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(int resultCode, String message) {
            }
        };
        EwalletManager.getInstance().openSession(page, "token-2", "u1001", "M1002", "SHOP1", callback);

        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("M1002", intent.getStringExtra("mchOrderNo"));
        assertEquals("SHOP1", intent.getStringExtra("merchantNo"));
        assertSame(callback, EwalletManager.getInstance().getResultCallback());
        assertEquals("token-2", AccountCache.getInstance().getToken());
        waitFor(() -> "13800138000".equals(AccountCache.getInstance().getPhone()));
        assertEquals("张三", AccountCache.getInstance().getUserName());
    }
}
