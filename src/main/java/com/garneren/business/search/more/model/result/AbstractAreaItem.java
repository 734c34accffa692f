/*
 * Package-private base that returns empty strings for area text and summary, leaving getDeptName
 * to subclasses such as DeptItem.
 */
package com.garneren.business.search.more.model.result;

abstract class AbstractAreaItem implements ResultItem {
    @Override
    public String getAreaText() {
        return "";
    }

    @Override
    public String getSummary() {
        return "";
    }
}
