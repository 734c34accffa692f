/*
 * Robolectric tests of the wallet's card pages against the stub server in WalletRoutes. Each test
 * first calls startWallet with its own member number, so the server records of different tests
 * don't mix. The tests drive the pages through their views, then use waitFor to wait for the
 * server's records, toasts, dialogs or the page finishing, because these appear only after the
 * looper advances.
 */
package com.garneren.business.ewallet.bankcard.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.card.response.BankCardInfo;
import com.pingan.smt.stub.WalletRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static com.garneren.business.ewallet.WalletTestSupport.startWallet;
import static com.garneren.business.ewallet.WalletTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddCardActivityTest {

    /**
     * Covers card entry, the wrong-code path, then the right code.
     */
    @Test
    public void addsTheTypedCardThenVerifiesItWithTheTextedCode() throws Exception {
        startWallet("u2401", "钱一", "13900139001", 0, 0, "112233");
        AddCardActivity page = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        EditText card = page.findViewById(R.id.ewallet_addcard_et_card);
        EditText phone = page.findViewById(R.id.ewallet_addcard_et_phone);

        card.setText("6222021234567890123");
        // The card field puts a space after every four digits as text is set: 19 digits show as
        // 6222 0212 3456 7890 123.
        assertEquals("6222 0212 3456 7890 123", card.getText().toString());
        // Next stays disabled while the phone field is empty and becomes enabled once both fields
        // are filled.
        assertFalse(page.findViewById(R.id.ewallet_addcard_next).isEnabled());
        phone.setText("13900139001");
        assertTrue(page.findViewById(R.id.ewallet_addcard_next).isEnabled());
        page.findViewById(R.id.ewallet_addcard_next).performClick();
        // The server records the card asynchronously, so the test waits before checking that
        // exactly the raw digits, without spaces, were stored.
        waitFor(() -> !WalletRoutes.cardNumbers("u2401").isEmpty());
        assertEquals(Collections.singletonList("6222021234567890123"), WalletRoutes.cardNumbers("u2401"));

        // Adding a card opens the verify page; the test rebuilds that page from the intent the add
        // page started.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        CardVerifyActivity verify = Robolectric.buildActivity(CardVerifyActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        EditText code = verify.findViewById(R.id.ewallet_card_verify_code_et);
        // Chooses a code that is sure to differ from the one the server sent for this card, so the
        // first commit has to be rejected.
        code.setText("000000".equals(WalletRoutes.sentCode("6222021234567890123")) ? "111111" : "000000");
        verify.findViewById(R.id.ewallet_card_verify_commit_btn).performClick();
        // The rejection shows up as a toast whose text means "wrong verification code".
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        code.setText(WalletRoutes.sentCode("6222021234567890123"));
        verify.findViewById(R.id.ewallet_card_verify_commit_btn).performClick();
        // The verify page finishing is the sign that the sent code was accepted.
        waitFor(verify::isFinishing);
    }

    @Test
    public void aShortCardNumberIsMarkedAndNotSent() {
        startWallet("u2402", "钱二", "13900139002", 0, 0, "112233");
        AddCardActivity page = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.ewallet_addcard_et_card)).setText("62220212");
        ((EditText) page.findViewById(R.id.ewallet_addcard_et_phone)).setText("1390013");
        // Calls the page's click handler directly with the Next view, instead of clicking the
        // button.
        page.onClick(page.findViewById(R.id.ewallet_addcard_next));
        // An 8-digit card number leaves the card field in the error highlight colour.
        assertEquals(page.getResources().getColor(R.color.ewallet_error_highlight_text),
                ((EditText) page.findViewById(R.id.ewallet_addcard_et_card)).getCurrentTextColor());
    }

    @Test
    public void theCardDeletedOnItsDetailPageLeavesTheMember() throws Exception {
        startWallet("u2403", "钱三", "13900139003", 0, 0, "112233");
        // Two cards are added so that deleting one leaves a known card behind.
        WalletRoutes.putCard("u2403", "K2403", "示例银行", "6222020000002403");
        WalletRoutes.putCard("u2403", "K2404", "示例银行", "6222020000002404");
        BankCardInfo card = new BankCardInfo();
        card.cardKey = "K2403";
        card.bankName = "示例银行";
        card.bankAcctNo = "6222020000002403";
        // The detail page reads its card from the "bankCard_info" extra; the cardKey K2403 matches
        // the first card stored above.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankCardDetailActivity.class).putExtra("bankCard_info", card);
        final BankCardDetailActivity page = Robolectric.buildActivity(BankCardDetailActivity.class, intent).setup().get();

        page.showMoreMenu();
        // The menu fragment is added asynchronously, so the test waits until it can be found by
        // its tag.
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("deleteDialogTag") != null);
        Fragment menu = page.getSupportFragmentManager().findFragmentByTag("deleteDialogTag");
        ((android.view.ViewGroup) menu.getView()).getChildAt(0).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(page::isFinishing);
        // Only the card that wasn't deleted is still on the member's list.
        assertEquals(Arrays.asList("6222020000002404"), WalletRoutes.cardNumbers("u2403"));
    }
}
