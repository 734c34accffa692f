/*
 * Checks that starting the app sets up search. The row kind for "personal_policy" is registered
 * with SearchSdk, the local home data of types "1" and "2" becomes searchable, and the entrance
 * hint is fetched. The hint is checked on the default path and again after SearchManager.init is
 * re-run.
 */
package com.garneren.business.search;

import com.garneren.business.search.home.loader.LocalSearchData;
import com.garneren.lib.search.SearchSdk;
import com.garneren.lib.search.db.SearchSourceItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchManagerTest {

    /**
     * Joins each name with its half-open match range so one comparison checks both; for example,
     * "公安" inside "市公安局" gives "市公安局[1,3)".
     */
    private static List<String> names(List<SearchSourceItem> items) {
        List<String> names = new ArrayList<>();
        for (SearchSourceItem item : items) {
            names.add(item.name + "[" + item.start + "," + item.end + ")");
        }
        return names;
    }

    /** init registers the row kinds, preloads both home data types and keeps the entrances for the home hint. */
    @Test
    public void initPreloadsHomeDataAndGivesTheHomeHint() throws Exception {
        SearchTestSupport.startApp();
        assertTrue(SearchSdk.getInstance().getItemProvider(SearchTypes.getItemType("personal_policy"))
                instanceof com.garneren.business.search.more.item.PolicyItem);
        // The home data loads asynchronously, so an empty keyword returning rows is used as the
        // sign that both types are loaded. Without this wait the searches below would race the
        // preload.
        SearchTestSupport.waitFor(() -> !LocalSearchData.search("2", "").isEmpty()
                && !LocalSearchData.search("1", "").isEmpty());
        assertEquals("[公积金查询[2,3), 公积金提取[2,3), 公积金贷款[2,3)]", names(LocalSearchData.search("1", "金")).toString());
        assertEquals("[市公安局[1,3)]", names(LocalSearchData.search("2", "公安")).toString());

        assertEquals("搜索社保、公积金", SearchTestSupport.awaitEntrances());
    }

    /** With altHome the hint comes from the JSON entrance API, held in memory. */
    @Test
    public void altHomeHintComesFromTheJsonApi() throws Exception {
        SearchTestSupport.startApp();
        // Re-runs init on the already started manager with its last argument true, the altHome
        // case; the hint must still come out the same.
        SearchManager.getInstance().init(RuntimeEnvironment.getApplication(), null, "", false, true);
        assertEquals("搜索社保、公积金", SearchTestSupport.awaitEntrances());
    }
}
