/*
 * Holds the merged search items and the total count summed across the response sections.
 */
package com.garneren.business.search.more.model;

import com.garneren.lib.search.SearchItem;

import java.util.List;

public class SearchResult {
    public int totalCount;
    public List<SearchItem> items;
}
