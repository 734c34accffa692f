/*
 * Exercises three mine-module widgets on a fresh Activity from setUp: CreditScoreView's drawing,
 * ChooseOptionDialog's callbacks and dismissal, and LoadingDialog's views and message. Drawing is
 * checked through Robolectric's canvas shadow, which records text and arc calls by index in draw
 * order rather than pixels.
 */
package com.garneren.business.mine.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.garneren.business.mine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MineWidgetsTest {

    private Activity activity;

    @Before
    public void setUp() {
        // A new set-up activity per test gives the view and the dialogs a live context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void creditGaugeDrawsScoreDescriptionAndProgressArc() {
        CreditScoreView view = new CreditScoreView(activity);
        // The arguments are a score of 733, a maximum of 1000 and the description to draw under
        // it.
        view.setScore(733, 1000, "信用良好");
        // Without a layout the view has zero size; 380×300 matches the bitmap drawn into below.
        view.layout(0, 0, 380, 300);
        Canvas canvas = new Canvas(Bitmap.createBitmap(380, 300, Bitmap.Config.ARGB_8888));
        // The progress arc at index 2 is expected to sweep 171.30°, that is 73 whole percent of
        // 234.66°; the exact 0.733 would give about 172.01° and fall outside the 0.01 tolerance.
        view.draw(canvas);
        assertEquals("733", shadowOf(canvas).getDrawnTextEvent(0).text);
        assertEquals("信用良好", shadowOf(canvas).getDrawnTextEvent(1).text);
        // Track, then progress: 733 of 1000 is 73 %, of the 234.66° track.
        assertEquals(0.73f * 234.66f, shadowOf(canvas).getDrawnArc(2).sweepAngle, 0.01f);

        // A score of -1 is expected to draw the placeholder text in place of a number.
        view.setScore(-1, 1000, "");
        // A new canvas restarts the recorded event indices at 0.
        Canvas second = new Canvas(Bitmap.createBitmap(380, 300, Bitmap.Config.ARGB_8888));
        view.draw(second);
        assertEquals("暂无评分", shadowOf(second).getDrawnTextEvent(0).text);
    }

    @Test
    public void optionSheetCallsBackEachOptionAndCloses() {
        final List<String> calls = new ArrayList<>();
        ChooseOptionDialog dialog = new ChooseOptionDialog(activity, R.layout.mine_dialog_choose_option);
        dialog.setOnOptionClickListener(new ChooseOptionDialog.OptionClickListener() {
            @Override
            public void onFirstOptionClick() {
                calls.add("first");
            }

            @Override
            public void onSecondOptionClick() {
                calls.add("second");
            }
        });
        dialog.show();
        // Each option tap runs its callback and dismisses the sheet, so it is shown again before
        // each later tap.
        dialog.findViewById(R.id.tv_first).performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.tv_second).performClick();
        dialog.show();
        // Cancel closes the sheet without any callback, which leaves exactly the two recorded
        // calls.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertEquals("[first, second]", calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogShowsSpinnerOrIconAndTakesAMessage() {
        // With true, the spinner is shown and the icon is INVISIBLE, which keeps its layout space,
        // unlike GONE.
        LoadingDialog loading = new LoadingDialog(activity, true);
        loading.show();
        // The views are looked up on the latest dialog Robolectric saw shown.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.common_dialog_loading_progressbar).getVisibility());
        assertEquals(View.INVISIBLE, shown.findViewById(R.id.common_dialog_icon).getVisibility());
        // Setting a string resource while the dialog is showing updates its text view at once.
        loading.setMessage(R.string.more_service_saved_success);
        assertEquals(activity.getString(R.string.more_service_saved_success),
                ((TextView) shown.findViewById(R.id.common_dialog_loading_textview)).getText().toString());
        loading.dismiss();
        assertFalse(shown.isShowing());
    }
}
