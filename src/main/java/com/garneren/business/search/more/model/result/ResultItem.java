/*
 * Common read-only view of area and department entries: area text, summary and department name.
 */
package com.garneren.business.search.more.model.result;

public interface ResultItem {
    String getAreaText();

    String getSummary();

    String getDeptName();
}
