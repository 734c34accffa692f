/*
 * Package-private base that returns an empty summary and department name, so subclasses such as
 * AreaItem supply only getAreaText.
 */
package com.garneren.business.search.more.model.result;

abstract class AbstractDeptItem implements ResultItem {
    @Override
    public String getSummary() {
        return "";
    }

    @Override
    public String getDeptName() {
        return "";
    }
}
