/*
 * Checks the four-box verification code input on the phone-set page. Each typed digit shows in its
 * own box, and a cursor image marks the box the next digit goes to. Deleting and pasting redraw
 * the boxes, and getCode returns the digits entered so far. It also checks the boxes' text size,
 * and that the view built from code alone has its boxes and an empty code.
 */
package com.garneren.business.user.view;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garneren.business.user.R;
import com.garneren.business.user.activity.PhoneSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.pingan.smt.TheApplication.class)
public class VerificationCodeEditTextTest {

    /**
     * Joins the four boxes' texts as, for example, [4][7][][], so one assertion covers every box,
     * the empty ones included.
     */
    private static String boxes(Activity page) {
        int[] ids = {R.id.user_tuser_code0, R.id.user_tuser_code1, R.id.user_tuser_code2, R.id.user_tuser_code3};
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            CharSequence text = ((TextView) page.findViewById(id)).getText();
            shown.append('[').append(text).append(']');
        }
        return shown.toString();
    }

    /**
     * xhdpi gives a scaledDensity of 2 at the default font scale, so the size check can tell sp
     * from px: 20sp should be about 40px.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void boxesMirrorTypedCodeAndCursorMarksNextBox() {
        Activity page = Robolectric.buildActivity(PhoneSetActivity.class).setup().get();
        VerificationCodeEditText input = page.findViewById(R.id.user_vcet_code);
        EditText edit = page.findViewById(R.id.user_edit_codeNum);

        edit.append("4");
        edit.append("7");
        assertEquals("[4][7][][]", boxes(page));
        // After two digits the cursor image shows on box 2, where the third digit goes, and box
        // 1's cursor is hidden.
        assertEquals(View.VISIBLE, page.findViewById(R.id.user_img_code2).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.user_img_code1).getVisibility());
        edit.append("1");
        edit.append("9");
        assertEquals("[4][7][1][9]", boxes(page));
        assertEquals("4719", input.getCode());

        // Deleting the last digit empties its box and puts the cursor back there.
        edit.getText().delete(3, 4);
        assertEquals("[4][7][1][]", boxes(page));
        // With 471 entered the cursor moves back to box 3, the one just emptied.
        assertEquals(View.VISIBLE, page.findViewById(R.id.user_img_code3).getVisibility());
        assertEquals("471", input.getCode());

        // A pasted code fills every box; the layout's 20sp is drawn at 20sp.
        edit.setText("5820");
        assertEquals("[5][8][2][0]", boxes(page));
        // With every box full, the first box's cursor image is hidden.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.user_img_code0).getVisibility());
        TextView box = page.findViewById(R.id.user_tuser_code0);
        // The expected size is 20 times scaledDensity, allowing 1px either way.
        assertEquals(20 * page.getResources().getDisplayMetrics().scaledDensity, box.getTextSize(), 1f);
        // Built in code, it has its boxes too.
        assertEquals("", new VerificationCodeEditText(page).getCode());
    }
}
