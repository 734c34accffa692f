package com.garneren.business.search.theme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.business.search.R;
import com.garneren.business.search.SearchTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchMainActivityTest {

    private static List<String> rows(LinearLayout layout) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            rows.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    /** Opened by the home page's route: hint, hot keywords, suggestions while typing, then results and history. */
    @Test
    public void searchPageFromTheHomeRoute() throws Exception {
        SearchTestSupport.startApp();
        SearchTestSupport.awaitEntrances();
        Bundle bundle = new Bundle();
        bundle.putString("entranceLocation", "1");
        bundle.putString("entranceId", "personal_home_page");
        ARouter.getInstance().build("/search/entrance/main").with(bundle).navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SearchMainActivity page = Robolectric.buildActivity(SearchMainActivity.class, intent).setup().get();

        EditText et = page.findViewById(R.id.et_search);
        LinearLayout recent = page.findViewById(R.id.ll_recent);
        SearchTestSupport.waitFor(() -> et.getHint() != null && recent.getChildCount() > 0);
        assertEquals("搜索社保、公积金", et.getHint().toString());
        assertEquals("[社保, 公积金, 驾驶证, 护照, 医保, 户口]", rows(recent).toString());

        LinearLayout suggest = page.findViewById(R.id.ll_suggest);
        et.setText("服务");
        SearchTestSupport.waitFor(() -> suggest.getChildCount() > 0);
        assertEquals("[服务, 服务部门, 政企服务]", rows(suggest).toString());

        et.setText("社保");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView count = page.findViewById(R.id.tv_result_count);
        LinearLayout history = page.findViewById(R.id.ll_history);
        SearchTestSupport.waitFor(() -> count.getText().length() > 0 && history.getChildCount() > 0);
        assertEquals("共7条", count.getText().toString());
        assertEquals("[社保]", rows(history).toString());

        RecyclerView list = page.findViewById(R.id.rv_result);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(5000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        assertEquals(7, list.getAdapter().getItemCount());
        TextView title = list.getChildAt(0).findViewById(R.id.tv_title);
        Spanned spanned = (Spanned) title.getText();
        ForegroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        assertEquals("社保查询", spanned.toString());
        assertEquals(1, spans.length);
        assertEquals(0, spanned.getSpanStart(spans[0]));
        assertEquals(2, spanned.getSpanEnd(spans[0]));
    }
}
