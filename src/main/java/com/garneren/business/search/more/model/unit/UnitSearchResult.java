/*
 * Unit-search response: Gson fills list from the list key, and each UnitItem holds a unitName and
 * a code.
 */
package com.garneren.business.search.more.model.unit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnitSearchResult {

    @SerializedName("list")
    public List<UnitItem> list;


    public static class UnitItem {
        @SerializedName("unitName")
        public String unitName;

        @SerializedName("code")
        public String code;
    }
}
