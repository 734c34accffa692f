/*
 * Walks a new member from account creation through certification to the add-card page, using
 * Robolectric activities and the WalletTestSupport helpers. Each page is built from the intent the
 * previous page started, so the extras checked at each step are the ones the next page reads. The
 * two picker dialogs are driven by setting their positions and then pressing confirm through the
 * private helper.
 */
package com.garneren.business.ewallet.business.account.activity;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garneren.business.ewallet.R;
import com.garneren.business.ewallet.bankcard.view.AddCardActivity;
import com.garneren.business.ewallet.widget.dialog.picker.CityPickerDialogFragment;
import com.garneren.business.ewallet.widget.dialog.picker.ListPickerDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garneren.business.ewallet.WalletTestSupport.startWallet;
import static com.garneren.business.ewallet.WalletTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountSetupTest {

    /** Presses the confirm button of a wallet picker dialog. */
    private static void confirm(DialogFragment picker) {
        // Relies on the dialog layout: the last child of the root is a row whose second child is
        // the confirm button, so a change to the picker layout breaks this lookup.
        ViewGroup root = (ViewGroup) picker.getView();
        ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(1).performClick();
    }

    @Test
    public void createdAccountGoesOnToCertificationAndThenToAddingACard() throws Exception {
        // Zero balance and withdrawable amount and a null last argument set up a member who has no
        // account yet.
        startWallet("u2301", "赵六", "13600136000", 0, 0, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateAccountActivity.class).putExtra("memberNo", "u2301");
        final CreateAccountActivity create = Robolectric.buildActivity(CreateAccountActivity.class, intent).setup().get();
        View button = create.findViewById(R.id.ewallet_create_account_btn_create);
        // The create button stays disabled until the agreement checkbox is ticked by the next
        // click.
        assertFalse(button.isEnabled());
        create.findViewById(R.id.ewallet_addcard_info_checkbox_agree).performClick();
        button.performClick();
        // Creation goes through the server, so the test polls with peek, which leaves the intent
        // in place for the get that follows.
        waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(CertificationActivity.class.getName(), next.getComponent().getClassName());
        // The certification step receives the phone number given to startWallet under bindCardNo.
        assertEquals("13600136000", next.getStringExtra("bindCardNo"));

        // The name is added here because certification reads it from the intent and the create
        // page does not put it there.
        final CertificationActivity page = Robolectric.buildActivity(CertificationActivity.class, next.putExtra("name", "赵六")).setup().get();
        final TextView occupation = page.findViewById(R.id.ewallet_certification_et_occupation_desc);
        // The occupation field shows its first choice once the page has loaded the list.
        waitFor(() -> "专业技术人员".equals(occupation.getText().toString()));
        occupation.performClick();
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("ListPickerDialogFragment") != null);
        ListPickerDialogFragment occupations = (ListPickerDialogFragment) page.getSupportFragmentManager().findFragmentByTag("ListPickerDialogFragment");
        // Position 3 of the occupation list is the entry "学生" checked below.
        occupations.setPosition(3);
        confirm(occupations);
        assertEquals("学生", occupation.getText().toString());

        page.findViewById(R.id.ewallet_certification_et_location_desc).performClick();
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("CityPickerDialogFragment") != null);
        CityPickerDialogFragment cities = (CityPickerDialogFragment) page.getSupportFragmentManager().findFragmentByTag("CityPickerDialogFragment");
        // Province 0, city 0 and district 1 give "广东省 深圳市 南山区"; trim lets the check ignore padding
        // around the joined names.
        cities.setProvincePosition(0);
        cities.setCityPosition(0);
        cities.setDistrictPosition(1);
        confirm(cities);
        assertEquals("广东省 深圳市 南山区", ((TextView) page.findViewById(R.id.ewallet_certification_et_location_desc)).getText().toString().trim());
        View nextButton = page.findViewById(R.id.ewallet_certification_next);
        ((EditText) page.findViewById(R.id.ewallet_certification_et_location_more)).setText("科技园");
        assertTrue(nextButton.isEnabled());
        // With only "科技园" as the address detail the button is enabled yet the click starts
        // nothing, so the page checks the detail itself and not only the button state.
        nextButton.performClick();
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        ((EditText) page.findViewById(R.id.ewallet_certification_et_location_more)).setText("科技园南路88号");
        nextButton.performClick();

        // The longer detail passes, and certification ends on the add-card page.
        assertEquals(AddCardActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
