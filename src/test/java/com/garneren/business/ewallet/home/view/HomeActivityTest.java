package com.garneren.business.ewallet.home.view;

import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.module.config.AccountCache;
import com.pingan.smt.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garneren.business.ewallet.WalletTestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void showsTheMembersBalance() throws Exception {
        StubServer.start();
        AccountCache.getInstance().setUserId("u1002");
        HomeActivity page = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final TextView balance = page.findViewById(R.id.ewallet_balance_money_tv);
        waitFor(() -> "¥ 0.00".equals(balance.getText().toString()));
    }
}
