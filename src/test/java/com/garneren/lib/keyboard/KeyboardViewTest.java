/*
 * Exercises the custom keyboards by tapping grid positions directly with performItemClick, then
 * reading the edited field or the listener's calls. Which grid a tap lands on depends on the
 * keyboard's current mode, so the popup test switches grids through its mode keys and looks each
 * grid up again after switching. The last test checks that each completed six-digit entry is
 * reported, with a flag for passwords that are too simple.
 */
package com.garneren.lib.keyboard;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.garneren.business.ewallet.WalletTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KeyboardViewTest {

    @Test
    public void keysTypeIntoTheBoundField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        KeyboardView keyboard = new KeyboardView(activity, null);
        // bind ties the keyboard's key taps to this field; no window or popup is needed for typing
        // to reach it.
        keyboard.bind(activity, field);
        GridView keys = keyboard.findViewById(R.id.pasc_keyboard_kb_num_view);

        for (int position : new int[]{0, 1, 10, 9, 11}) {
            keys.performItemClick(null, position, position);
        }
        // Positions 0 and 1 type the two digits, and the taps at 10, 9 and 11 together leave no
        // character behind.
        assertEquals("12", field.getText().toString());
    }

    @Test
    public void popupTypesLettersAndSymbolsAtTheCursorInsteadOfTheSystemKeyboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        field.setText("19");
        // The cursor sits between 1 and 9, so every typed key lands there: 1q9, then 1qW9, then
        // 1qW59, back to 1qW9 after delete, and finally 1qW!9.
        field.setSelection(1);
        KeyboardPopupWindow popup = KeyboardPopupWindow.create(activity, field, KeyboardView.TYPE_NORMAL);
        // Creating the popup stops the field from raising the system soft keyboard on focus.
        assertFalse(field.getShowSoftInputOnFocus());
        GridView letters = popup.keyboardView.findViewById(R.id.pasc_keyboard_kb_normal_view);

        letters.performItemClick(null, 0, 0);   // q
        letters.performItemClick(null, 19, 19); // shift
        // After shift, the letter at position 1 renders in upper case, which is why the next tap
        // types W rather than w.
        assertEquals("W", ((TextView) letters.getAdapter().getView(1, null, letters).findViewById(R.id.pasc_keyboard_item_tv)).getText().toString());
        letters.performItemClick(null, 1, 1);    // W
        letters.performItemClick(null, 28, 28);  // 123
        GridView numbers = popup.keyboardView.findViewById(R.id.pasc_keyboard_kb_num_view);
        numbers.performItemClick(null, 4, 4);    // 5
        numbers.performItemClick(null, 11, 11);  // delete before the cursor
        numbers.performItemClick(null, 9, 9);    // ABC
        letters.performItemClick(null, 27, 27);  // #+=
        GridView symbols = popup.keyboardView.findViewById(R.id.pasc_keyboard_kb_special_view);
        symbols.performItemClick(null, 0, 0);    // !
        assertEquals("1qW!9", field.getText().toString());

        popup.handleFocus(field, true);
        popup.handleFocus(field, false);  // focus lost before the delayed show
        // Idling 600 ms lets any delayed show come due, so a popup that is not showing proves the
        // focus loss cancelled it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(popup.isShowing());
    }

    @Test
    public void aRepeatedOrRunningPasswordIsTooSimple() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PwdKeyboardView keyboard = new PwdKeyboardView(activity);
        activity.setContentView(keyboard);
        final List<String> finished = new ArrayList<>();
        final List<Boolean> simple = new ArrayList<>();
        keyboard.setPwdBoardListener(new PwdBoardListener() {
            @Override
            public void onPwdInputFinish(String pwd, boolean tooSimple) {
                finished.add(pwd);
                simple.add(tooSimple);
            }

            @Override
            public void onKeyInput(int position, int length) {
            }

            @Override
            public void onKeyDelete(int position, int length) {
            }

            @Override
            public void onKeyClear(int position, int length) {
            }
        });
        GridView keys = (GridView) keyboard.getChildAt(0);
        // A repeated digit and a descending run count as too simple, and 135790 does not. Each
        // full six digits fires onPwdInputFinish once, and the keyboard then takes the next entry.
        for (String pwd : new String[]{"111111", "654321", "135790"}) {
            WalletTestSupport.typeDigits(keys, pwd);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertEquals("[111111, 654321, 135790]", finished.toString());
        assertTrue(simple.get(0));
        assertTrue(simple.get(1));
        assertFalse(simple.get(2));
    }
}
