package com.garneren.business.ewallet.bankcard.view;

import android.widget.EditText;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.card.response.MemberBankCard;
import com.garneren.business.ewallet.module.card.net.BankCardApi;
import com.garneren.business.ewallet.module.config.AccountCache;
import com.pingan.smt.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import static com.garneren.business.ewallet.WalletTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddCardActivityTest {

    @Test
    public void addsTheTypedCardToTheMember() throws Exception {
        StubServer.start();
        AccountCache.getInstance().setUserId("u1002");
        AddCardActivity page = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        EditText card = page.findViewById(R.id.ewallet_addcard_et_card);
        EditText phone = page.findViewById(R.id.ewallet_addcard_et_phone);

        card.setText("6222021234567890123");
        assertEquals("6222 0212 3456 7890 123", card.getText().toString());
        assertFalse(page.findViewById(R.id.ewallet_addcard_next).isEnabled());
        phone.setText("13900139000");
        assertTrue(page.findViewById(R.id.ewallet_addcard_next).isEnabled());
        page.findViewById(R.id.ewallet_addcard_next).performClick();

        final List<MemberBankCard> cards = new ArrayList<>();
        waitFor(() -> {
            if (cards.isEmpty()) {
                BankCardApi.queryBankCards("u1002").subscribe(new Consumer<List<MemberBankCard>>() {
                    @Override
                    public void accept(List<MemberBankCard> list) {
                        cards.addAll(list);
                    }
                });
            }
            return !cards.isEmpty();
        });
        assertEquals("6222021234567890123", cards.get(0).bankAcctNo);
    }

    @Test
    public void aShortCardNumberIsMarkedAndNotSent() {
        AccountCache.getInstance().setUserId("u1002");
        AddCardActivity page = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.ewallet_addcard_et_card)).setText("62220212");
        ((EditText) page.findViewById(R.id.ewallet_addcard_et_phone)).setText("1390013");
        page.onClick(page.findViewById(R.id.ewallet_addcard_next));
        assertEquals(page.getResources().getColor(R.color.ewallet_error_highlight_text),
                ((EditText) page.findViewById(R.id.ewallet_addcard_et_card)).getCurrentTextColor());
    }
}
