/*
 * Tests the permission tips screen. Its bottom text colours two spans, its list shows one row per
 * title in the permission title array, and its OK button stores the grant and moves on. Where it
 * moves depends on the "first_open" flag in the "welcomePage" preferences: when that flag is
 * false, OK opens MainActivity. Otherwise OK opens the welcome guide, whose last page opens the
 * main screen and sets the flag to false.
 */
package com.pingan.smt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pingan.smt.R;
import com.pingan.smt.ui.activity.privacy.PrivacyKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionTipsActivityTest {

    @Test
    public void showsThreeRowsAndOkStoresTheGrantAndOpensMain() {
        PermissionTipsActivity activity = Robolectric.buildActivity(PermissionTipsActivity.class).setup().get();
        // The flag is set to false after setup but before the click, so OK takes the path straight
        // to main.
        activity.getSharedPreferences("welcomePage", Context.MODE_PRIVATE).edit().putBoolean("first_open", false).commit();
        // Both protocol names are coloured.
        android.text.Spanned tips = (android.text.Spanned) ((TextView) activity.findViewById(R.id.permission_bottom_tips_tv)).getText();
        assertEquals(2, tips.getSpans(0, tips.length(), android.text.style.ForegroundColorSpan.class).length);
        RecyclerView list = activity.findViewById(R.id.permission_listView);
        // Without this measure and layout pass, at 480 by 1600, the RecyclerView has no child
        // views to read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals(3, list.getAdapter().getItemCount());
        String[] titles = activity.getResources().getStringArray(R.array.permission_title);
        // Rows are compared in order with the array, so row i must show title i.
        for (int i = 0; i < 3; i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.item_permission_title);
            assertEquals(titles[i], title.getText().toString());
        }

        activity.findViewById(R.id.permission_ok_tv).performClick();
        // OK records the grant in two places: the privacy file's permission key and
        // "permission_has_read" in the default preferences.
        assertTrue(activity.getSharedPreferences(PrivacyKeys.spFileName, Context.MODE_PRIVATE)
                .getBoolean(PrivacyKeys.permissionKey, false));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("permission_has_read", false));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onFirstOpenOkOpensWelcomeGuideWhoseLastPageOpensMain() {
        // "first_open" is left unset in this test, so OK takes the guide path.
        PermissionTipsActivity tips = Robolectric.buildActivity(PermissionTipsActivity.class).setup().get();
        tips.findViewById(R.id.permission_ok_tv).performClick();
        assertEquals(WelcomeGuideActivity.class.getName(), shadowOf(tips).getNextStartedActivity().getComponent().getClassName());

        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        // Moves to the last of the three pages, then taps every pager child that has a click
        // listener rather than picking one by index.
        pager.setCurrentItem(2);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
            }
        }
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The default read here is true, so reading false shows that the guide wrote the flag.
        assertFalse(guide.getSharedPreferences("welcomePage", Context.MODE_PRIVATE).getBoolean("first_open", true));
    }
}
