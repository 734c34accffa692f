/*
 * Opens SearchMainActivity the way the home search bar does, through its ARouter path with
 * entrance extras. It then checks the hint, hot keywords, suggestions while typing, the results
 * with highlighting, history, and the links to more-results pages. openFromHome first waits for
 * the entrances to be fetched so the hint is known before the page starts. Each asynchronous step
 * is followed by a wait on the view it fills. Result lists are forced through a layout so their
 * rows exist, and offline mode, which SearchSdk holds globally, is restored in finally.
 */
package com.garneren.business.search.theme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.business.search.R;
import com.garneren.business.search.SearchTestSupport;
import com.garneren.business.search.home.loader.LocalSearchData;
import com.garneren.business.search.more.activity.MoreResultActivity;
import com.garneren.business.search.more.fragment.UnionLocalFragment;
import com.garneren.business.search.more.fragment.UnionNetFragment;
import com.garneren.business.search.more.fragment.ZQHServiceFragment;
import com.garneren.lib.search.SearchSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchMainActivityTest {

    /**
     * Assumes every child of the layout is a TextView; returns their texts in view order.
     */
    private static List<String> rows(LinearLayout layout) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            rows.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    /** The search page as the home tab's search bar opens it, through its route. */
    private static SearchMainActivity openFromHome() throws Exception {
        SearchTestSupport.startApp();
        SearchTestSupport.awaitEntrances();
        Bundle bundle = new Bundle();
        bundle.putString("entranceLocation", "1");
        bundle.putString("entranceId", "personal_home_page");
        // Navigates with the application as context, so the started Intent is taken from the
        // application's shadow. The activity is built from that Intent so the extras arrive as in
        // a real launch.
        ARouter.getInstance().build("/search/entrance/main").with(bundle).navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(SearchMainActivity.class, intent).setup().get();
    }

    /** The result list laid out tall enough for every row to be bound. */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    /** Taps link: the more-results page it opens shows fragment; returns the titles it lists. */
    private static String moreResults(SearchMainActivity page, TextView link, Class<?> fragment) {
        link.performClick();
        // The link starts MoreResultActivity from page. Its Intent is read from page's shadow and
        // built into a running activity.
        MoreResultActivity more = Robolectric.buildActivity(MoreResultActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // The fragment placed in fl_container shows which source was chosen. The tests expect
        // UnionNetFragment online and UnionLocalFragment offline for the same department link.
        assertTrue(fragment.isInstance(more.getSupportFragmentManager().findFragmentById(R.id.fl_container)));
        TextView count = more.findViewById(R.id.tv_count);
        SearchTestSupport.waitFor(() -> count.getText().length() > 0);
        RecyclerView list = laidOut(more.findViewById(R.id.rv_result));
        List<String> titles = new ArrayList<>();
        // Reads only the rows attached after layout; the 5000-pixel height in laidOut leaves room
        // for the short lists expected here.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles.toString();
    }

    /** Opened by the home page's route: hint, hot keywords, suggestions while typing, then results and history. */
    @Test
    public void searchPageFromTheHomeRoute() throws Exception {
        SearchMainActivity page = openFromHome();

        EditText et = page.findViewById(R.id.et_search);
        LinearLayout recent = page.findViewById(R.id.ll_recent);
        // The hint and the hot keywords come from separate loads, so the test waits for both
        // before asserting.
        SearchTestSupport.waitFor(() -> et.getHint() != null && recent.getChildCount() > 0);
        assertEquals("搜索社保、公积金", et.getHint().toString());
        assertEquals("[社保, 公积金, 驾驶证, 护照, 医保, 户口]", rows(recent).toString());

        LinearLayout suggest = page.findViewById(R.id.ll_suggest);
        // Setting the text alone loads suggestions; no search action is needed.
        et.setText("服务");
        SearchTestSupport.waitFor(() -> suggest.getChildCount() > 0);
        assertEquals("[服务, 服务部门, 政企服务]", rows(suggest).toString());

        et.setText("社保");
        // The search action both runs the search and saves the keyword to history, so the wait
        // covers the result count and the history row together.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView count = page.findViewById(R.id.tv_result_count);
        LinearLayout history = page.findViewById(R.id.ll_history);
        SearchTestSupport.waitFor(() -> count.getText().length() > 0 && history.getChildCount() > 0);
        assertEquals("共7条", count.getText().toString());
        assertEquals("[社保]", rows(history).toString());

        RecyclerView list = laidOut(page.findViewById(R.id.rv_result));
        assertEquals(7, list.getAdapter().getItemCount());
        TextView title = list.getChildAt(0).findViewById(R.id.tv_title);
        Spanned spanned = (Spanned) title.getText();
        ForegroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        assertEquals("社保查询", spanned.toString());
        assertEquals(1, spans.length);
        // "社保" sits at the start of "社保查询", giving exactly one coloured span from 0 to 2.
        assertEquals(0, spanned.getSpanStart(spans[0]));
        assertEquals(2, spanned.getSpanEnd(spans[0]));
    }

    /** Department and government-enterprise results each lead to their more-results page for the keyword; offline, departments are local. */
    @Test
    public void departmentAndZqhResultsOpenTheirMoreResultPages() throws Exception {
        SearchMainActivity page = openFromHome();
        EditText et = page.findViewById(R.id.et_search);
        // The single character "社" matches a department and a government-enterprise service, so
        // both "more" links become visible.
        et.setText("社");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView union = page.findViewById(R.id.tv_more_union);
        TextView zqh = page.findViewById(R.id.tv_more_zqh);
        SearchTestSupport.waitFor(() -> union.getVisibility() == View.VISIBLE && zqh.getVisibility() == View.VISIBLE);
        assertEquals("[市人社局]", moreResults(page, union, UnionNetFragment.class));
        assertEquals("[企业社保登记]", moreResults(page, zqh, ZQHServiceFragment.class));

        // Offline department search reads the type "2" preload, so it must be present before
        // offline mode is switched on.
        SearchTestSupport.waitFor(() -> !LocalSearchData.search("2", "").isEmpty());
        SearchSdk.getInstance().setOfflineMode(true);
        try {
            // The same link, now offline, must open UnionLocalFragment and list the same
            // department.
            assertEquals("[市人社局]", moreResults(page, union, UnionLocalFragment.class));
        } finally {
            SearchSdk.getInstance().setOfflineMode(false);
        }

        et.setText("驾驶");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "驾驶" is expected to match neither kind, so a new search must hide both links again.
        SearchTestSupport.waitFor(() -> union.getVisibility() == View.GONE && zqh.getVisibility() == View.GONE);
    }
}
