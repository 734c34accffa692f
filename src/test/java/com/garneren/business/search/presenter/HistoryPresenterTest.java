/*
 * Checks that HistoryPresenter keeps keyword history per region. Its HistoryView records each
 * showHistory call as a list of "storeType:keyword" strings in shown. The test waits on the number
 * of lists shown, which tells how many reloads each save, clear or load triggered.
 */
package com.garneren.business.search.presenter;

import com.garneren.business.search.SearchTestSupport;
import com.garneren.business.search.theme.view.HistoryView;
import com.garneren.lib.search.db.history.HistoryBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HistoryPresenterTest {

    private final List<List<String>> shown = new ArrayList<>();

    private HistoryPresenter presenter(String region) {
        HistoryPresenter presenter = new HistoryPresenter();
        presenter.attachView(new HistoryView() {
            @Override
            public void showHistory(List<HistoryBean> list) {
                List<String> keywords = new ArrayList<>();
                for (HistoryBean bean : list) {
                    keywords.add(bean.storeType + ":" + bean.keyword);
                }
                shown.add(keywords);
            }
        });
        return presenter;
    }

    /**
     * The most recent list handed to the view.
     */
    private List<String> last() {
        return shown.get(shown.size() - 1);
    }

    @Before
    public void setUp() {
        SearchTestSupport.startApp();
    }

    @Test
    public void savesLoadsAndClearsPerRegionSkippingEmptyKeywords() throws Exception {
        HistoryPresenter home = presenter("home");
        home.saveHistory("社保", "home");
        SearchTestSupport.waitFor(() -> shown.size() == 1);
        // Saving an empty keyword must trigger no showHistory call. The next wait expects the
        // count to reach only 2 after the "service" save.
        home.saveHistory("", "home");
        home.saveHistory("公积金", "service");
        SearchTestSupport.waitFor(() -> shown.size() == 2);
        home.saveHistory("护照", "home");
        SearchTestSupport.waitFor(() -> shown.size() == 3);
        // newest first, only the region's own keywords; the empty keyword was neither saved nor reloaded
        assertEquals(3, shown.size());
        // Newest first: "护照" was saved after "社保". The "service" keyword is absent from the home
        // list.
        assertEquals("[home:护照, home:社保]", last().toString());

        // Clearing is expected to show history twice, both times empty, taking the count from 3 to
        // 5.
        home.clearHistory("home");
        SearchTestSupport.waitFor(() -> shown.size() == 5);
        assertEquals("[]", shown.get(3).toString());
        assertEquals("[]", last().toString());

        // Loading another region shows that clearing "home" left the "service" entry in place.
        home.loadHistory("service");
        SearchTestSupport.waitFor(() -> shown.size() == 6);
        assertEquals("[service:公积金]", last().toString());
    }
}
