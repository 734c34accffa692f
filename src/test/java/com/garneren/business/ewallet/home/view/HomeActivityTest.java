/*
 * Checks the wallet home page: the balance in yuan from a fen amount, the white background of a
 * plain row, and where each row and the settings icon lead. The bank card row depends on the
 * server. A member with a card opens that card's detail page, and one without opens the add-card
 * page. Both cases wait for that answer before reading the started intent.
 */
package com.garneren.business.ewallet.home.view;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.bankcard.view.AddCardActivity;
import com.garneren.business.ewallet.bankcard.view.BankCardDetailActivity;
import com.garneren.business.ewallet.cashflow.ui.RechargeActivity;
import com.garneren.business.ewallet.cashflow.ui.WithdrawActivity;
import com.garneren.business.ewallet.home.network.BalanceResponse;
import com.garneren.business.ewallet.paysettings.PayManageActivity;
import com.pingan.smt.stub.WalletRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garneren.business.ewallet.WalletTestSupport.startWallet;
import static com.garneren.business.ewallet.WalletTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void showsTheBalanceAndItsRowsOpenTheWalletPages() throws Exception {
        // 4250 fen shows as "¥ 42.50", and 4000 is the withdrawable amount carried to the withdraw
        // page.
        startWallet("u2101", "王五", "13700137000", 4250, 4000, "112233");
        WalletRoutes.putCard("u2101", "K2101", "示例银行", "6222020000005678");
        final HomeActivity page = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final TextView balance = page.findViewById(R.id.ewallet_balance_money_tv);
        waitFor(() -> "¥ 42.50".equals(balance.getText().toString()));
        ListView rows = page.findViewById(R.id.ewallet_item_listView);
        // A plain row is white.
        android.view.View plain = rows.getAdapter().getView(0, null, rows).findViewById(R.id.ewallet_home_bg_ll);
        // The row background is a ColorDrawable, and its colour must equal the ewallet_white
        // resource.
        assertEquals(page.getResources().getColor(R.color.ewallet_white), ((android.graphics.drawable.ColorDrawable) plain.getBackground()).getColor());

        // performItemClick takes the position and the id, and rows 0, 1 and 2 lead to recharge,
        // withdraw and bank card.
        rows.performItemClick(null, 0, 0);
        assertEquals(RechargeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        rows.performItemClick(null, 1, 1);
        Intent withdraw = shadowOf(page).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // Withdraw receives the BalanceResponse under "balance" with withdrawAmt 4000.
        assertEquals(4000L, ((BalanceResponse) withdraw.getSerializableExtra("balance")).withdrawAmt);
        page.findViewById(R.id.ewallet_home_setting_img).performClick();
        assertEquals(PayManageActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // The bank card row: the member's card from the server, on its detail page.
        rows.performItemClick(null, 2, 2);
        // The card row asks the server for the member's cards first, so the started intent appears
        // later.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(BankCardDetailActivity.class.getName(), detail.getComponent().getClassName());
        BankCardDetailActivity card = Robolectric.buildActivity(BankCardDetailActivity.class, detail).setup().get();
        // The detail page shows the full card number seeded by putCard.
        assertEquals("6222020000005678", ((TextView) card.findViewById(R.id.ewallet_bank_no)).getText().toString());
    }

    @Test
    public void theBankCardRowOfAMemberWithoutCardsAddsOne() throws Exception {
        // There is no putCard call here, so the member has no card and the same row leads to
        // adding one.
        startWallet("u2102", "孙七", "13500135000", 0, 0, "112233");
        final HomeActivity page = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ListView) page.findViewById(R.id.ewallet_item_listView)).performItemClick(null, 2, 2);
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(AddCardActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
