/*
 * Calls both SearchRepository and SearchRepositoryV2 against the started app and expects identical
 * department lists and identical aggregate results. The helper get turns each RxJava Single into a
 * value: it subscribes, waits until a value arrives and returns the first one. Errors are
 * swallowed, so a failing call shows up only as the wait never being satisfied, not as an
 * exception.
 */
package com.garneren.business.search.more.api;

import com.garneren.business.search.SearchTestSupport;
import com.garneren.business.search.home.model.param.SearchParam;
import com.garneren.business.search.more.model.SearchResult;
import com.garneren.business.search.more.model.unit.UnitSearchResult;
import com.garneren.lib.search.SearchItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchRepositoryTest {

    @Before
    public void setUp() {
        SearchTestSupport.startApp();
    }

    /**
     * Uses a list because a lambda cannot assign a local variable; only the first emitted value is
     * returned.
     */
    private static <T> T get(Single<T> single) throws Exception {
        List<T> got = new ArrayList<>();
        single.subscribe(t -> got.add(t), e -> { });
        SearchTestSupport.waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    /**
     * Joins each item as "name/code" separated by spaces, with the trailing space trimmed, e.g.
     * "市公安局/U01 市人社局/U02".
     */
    private static String units(UnitSearchResult result) {
        StringBuilder s = new StringBuilder();
        for (UnitSearchResult.UnitItem item : result.list) {
            s.append(item.unitName).append('/').append(item.code).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void unitSearchWithBothApis() throws Exception {
        assertEquals("市公安局/U01 市人社局/U02 市税务局/U03", units(get(SearchRepository.getUnitSearch())));
        assertEquals("市公安局/U01 市人社局/U02 市税务局/U03", units(get(SearchRepositoryV2.getUnitSearch())));
    }

    /** Every result kind is joined into one list (services, departments, joint services, guides, policies) with the counts summed. */
    @Test
    public void aggregateSearchWithBothApis() throws Exception {
        SearchParam param = new SearchParam();
        param.keyword = "社保";
        // Both API versions run in one loop with the same SearchParam, so any difference between
        // them fails the same assertions.
        for (SearchResult result : new SearchResult[]{get(SearchRepository.search(param)), get(SearchRepositoryV2.search(param))}) {
            StringBuilder s = new StringBuilder();
            for (SearchItem item : result.items) {
                // Drops the "personal_" prefix to keep the expected string short. A type without
                // that prefix, such as "zhengqi_server", is kept whole.
                s.append(item.searchType().replace("personal_", "")).append(':').append(item.title()).append(' ');
            }
            // totalCount must be the summed count across all kinds, 7 here, and it equals the 7
            // items listed.
            assertEquals(7, result.totalCount);
            assertEquals("service:社保查询 service:社保缴费 service:社保卡挂失 service:社保转移 zhengqi_server:企业社保登记 "
                    + "work_guide:社保卡申领 policy:社保缴费基数调整通知", s.toString().trim());
        }
    }
}
