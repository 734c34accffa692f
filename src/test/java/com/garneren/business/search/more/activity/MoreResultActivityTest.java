/*
 * Drives MoreResultActivity through its static start method, then checks paging, the binding of
 * each row kind with its keyword coloured, and the offline source for departments. The helper open
 * captures the Intent that start fires from a throwaway Activity and builds the page from it, so
 * the extras arrive as in a real launch. Results load asynchronously, so each test waits for the
 * count label to be filled before reading rows. The helper list forces a layout so the
 * RecyclerView has child views to inspect.
 */
package com.garneren.business.search.more.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garneren.business.search.R;
import com.garneren.business.search.SearchTestSupport;
import com.garneren.business.search.home.loader.LocalSearchData;
import com.garneren.lib.search.SearchSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreResultActivityTest {

    /**
     * The fourth argument "1" is the same for every page here; themeId is null for the kinds that
     * take no theme.
     */
    private MoreResultActivity open(String type, String keyword, String themeId) {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MoreResultActivity.start(from, type, keyword, "1", themeId);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(MoreResultActivity.class, intent).setup().get();
    }

    /**
     * A RecyclerView creates its child views only during layout. The fixed 1000 by 8000 size is
     * tall enough for the rows read here to be attached.
     */
    private static RecyclerView list(MoreResultActivity page) {
        RecyclerView list = page.findViewById(R.id.rv_result);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 8000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** "[start,end)" of the coloured part of the row's title. */
    private static String highlighted(View row) {
        // Assumes the title holds Spanned text; a plain String would make this cast throw
        // ClassCastException.
        Spanned title = (Spanned) ((TextView) row.findViewById(R.id.tv_title)).getText();
        StringBuilder s = new StringBuilder();
        // One bracket per ForegroundColorSpan, in getSpans order. A single highlight of "基数" at
        // positions 4 to 6 gives "[4,6)", and an uncoloured title gives "".
        for (ForegroundColorSpan span : title.getSpans(0, title.length(), ForegroundColorSpan.class)) {
            s.append('[').append(title.getSpanStart(span)).append(',').append(title.getSpanEnd(span)).append(')');
        }
        return s.toString();
    }

    /**
     * The count label fills only once results have arrived, so it serves as the readiness signal
     * before the first row is read.
     */
    private static View firstRow(MoreResultActivity page) throws Exception {
        TextView count = page.findViewById(R.id.tv_count);
        SearchTestSupport.waitFor(() -> count.getText().length() > 0);
        return list(page).getChildAt(0);
    }

    /** Services page by page (20 a page): the count with its unit, "load more" until all 25 are shown. */
    @Test
    public void servicePagesThroughAllResults() throws Exception {
        SearchTestSupport.startApp();
        MoreResultActivity page = open(MoreResultActivity.TYPE_SERVICE, "", null);
        TextView count = page.findViewById(R.id.tv_count);
        TextView more = page.findViewById(R.id.tv_load_more);
        SearchTestSupport.waitFor(() -> count.getText().length() > 0);
        // The count is the full 25 while only the first page of 20 is bound, which is why "load
        // more" is still visible.
        assertEquals("共25项", count.getText().toString());
        assertEquals(20, list(page).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, more.getVisibility());

        more.performClick();
        // The click appends the second page of 5 rows; once all 25 are shown the link hides.
        SearchTestSupport.waitFor(() -> list(page).getAdapter().getItemCount() == 25);
        assertEquals(View.GONE, more.getVisibility());
    }

    /** Each row kind binds its fields with the keyword coloured: policy, guide, joint service, department. */
    @Test
    public void resultRowsBindWithTheKeywordHighlighted() throws Exception {
        SearchTestSupport.startApp();
        MoreResultActivity policyPage = open(MoreResultActivity.TYPE_THEME, "基数", "personal_policy");
        View policy = firstRow(policyPage);
        assertEquals("搜索“基数”", ((EditText) policyPage.findViewById(R.id.et_search)).getHint().toString());
        // tv_count belongs to the page rather than the row, so it is looked up from the content
        // root.
        assertEquals("共1个", text(policyPage.findViewById(android.R.id.content), R.id.tv_count));
        assertEquals("社保缴费基数调整通知|市人社局|2026-01-05|[4,6)", text(policy, R.id.tv_title) + "|"
                + text(policy, R.id.tv_department_name) + "|" + text(policy, R.id.tv_date) + "|" + highlighted(policy));

        View guide = firstRow(open(MoreResultActivity.TYPE_THEME, "签注", "personal_work_guide"));
        assertEquals("天河区居住证签注|[6,8)", text(guide, R.id.tv_title) + "|" + highlighted(guide));

        View zqh = firstRow(open(MoreResultActivity.TYPE_ZQH, "开办", null));
        assertEquals("企业开办|一次办好企业设立登记|[2,4)", text(zqh, R.id.tv_title) + "|" + text(zqh, R.id.tv_content)
                + "|" + highlighted(zqh));

        MoreResultActivity unionPage = open(MoreResultActivity.TYPE_UNION, "税务", null);
        View union = firstRow(unionPage);
        assertEquals("市税务局|[1,3)|共1个", text(union, R.id.tv_title) + "|" + highlighted(union) + "|"
                + text(unionPage.findViewById(android.R.id.content), R.id.tv_count));
    }

    /** Offline, departments are found in the preloaded home data, the match range coloured. */
    @Test
    public void offlineDepartmentsComeFromPreloadedData() throws Exception {
        SearchTestSupport.startApp();
        // Waits for the preloaded departments (type "2"), because offline department search reads
        // only that data.
        SearchTestSupport.waitFor(() -> !LocalSearchData.search("2", "").isEmpty());
        // Offline mode is a global SearchSdk setting. It is turned off again in finally so later
        // tests stay online even when an assertion fails.
        SearchSdk.getInstance().setOfflineMode(true);
        try {
            MoreResultActivity page = open(MoreResultActivity.TYPE_UNION, "公安", null);
            View row = firstRow(page);
            assertEquals("市公安局|[1,3)|共1个", text(row, R.id.tv_title) + "|" + highlighted(row) + "|"
                    + text(page.findViewById(android.R.id.content), R.id.tv_count));
        } finally {
            SearchSdk.getInstance().setOfflineMode(false);
        }
    }
}
