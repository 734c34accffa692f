/*
 * Drives MoreSearchPresenter through four steps: the area list, the departments of an area, the
 * streets of an area, and an area the server rejects. Its MoreSearchView records each callback as
 * one string in events. After each call the test waits for the event count to rise by one, so
 * callbacks are checked in order and never overlap. lookUp holds the shared sequence. Both tests
 * must produce identical events, one on default startup and one after init is re-run with the
 * altHome flag.
 */
package com.garneren.business.search.more.presenter;

import com.garneren.business.search.SearchManager;
import com.garneren.business.search.SearchTestSupport;
import com.garneren.business.search.more.model.result.AreaItem;
import com.garneren.business.search.more.model.result.DeptItem;
import com.garneren.business.search.more.view.MoreSearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MoreSearchPresenterTest {

    /**
     * One entry per view callback; lookUp waits on its size.
     */
    private final List<String> events = new ArrayList<>();

    private MoreSearchPresenter presenter() {
        MoreSearchPresenter presenter = new MoreSearchPresenter();
        presenter.attachView(new MoreSearchView() {
            @Override
            public void onHotWordsLoaded(List<AreaItem> list) {
                // For example, the first area becomes "areas 440103=荔湾区".
                StringBuilder s = new StringBuilder("areas");
                for (AreaItem item : list) {
                    s.append(' ').append(item.areaCode).append('=').append(item.getAreaText());
                }
                events.add(s.toString());
            }

            @Override
            public void onSuggestionsLoaded(List<DeptItem> list) {
                events.add("depts " + names(list));
            }

            @Override
            public void onResultsLoaded(List<DeptItem> list) {
                events.add("streets " + names(list));
            }

            @Override
            public void onLoadError(String code, String msg, int which) {
                // The which argument tells which lookup failed. searchSuggestions for the unknown
                // area 999999 is expected to report 2 with code 4004.
                events.add("error " + which + " " + code);
            }
        });
        return presenter;
    }

    private static String names(List<DeptItem> list) {
        StringBuilder s = new StringBuilder();
        for (DeptItem item : list) {
            // Every name is followed by a comma. That is why ",," appears where this trailing
            // comma meets the list separator in the expected string.
            s.append(item.getDeptName()).append(',');
        }
        return s.toString();
    }

    /** Area list, then the departments and streets of the chosen area, then an area the server does not know. */
    private void lookUp() throws Exception {
        MoreSearchPresenter presenter = presenter();
        presenter.loadHotWords();
        SearchTestSupport.waitFor(() -> events.size() == 1);
        presenter.searchSuggestions("440104");
        SearchTestSupport.waitFor(() -> events.size() == 2);
        // Uses the same area code as the department lookup, but searchResults reports through
        // onResultsLoaded, recorded as "streets".
        presenter.searchResults("440104");
        SearchTestSupport.waitFor(() -> events.size() == 3);
        presenter.searchSuggestions("999999");
        SearchTestSupport.waitFor(() -> events.size() == 4);
        assertEquals("[areas 440103=荔湾区 440104=越秀区 440106=天河区, "
                + "depts 越秀区公安分局,越秀区人社局,越秀区民政局,, streets 北京街道,人民街道,, error 2 4004]", events.toString());
    }

    @Test
    public void areaDepartmentStreetWithFormApi() throws Exception {
        SearchTestSupport.startApp();
        lookUp();
    }

    @Test
    public void areaDepartmentStreetWithJsonApiOnAltHome() throws Exception {
        SearchTestSupport.startApp();
        // Re-runs init with version "2.0.1" and the last argument true, so lookUp goes through the
        // JSON API instead of the form API.
        SearchManager.getInstance().init(RuntimeEnvironment.getApplication(), null, "2.0.1", false, true);
        lookUp();
    }
}
