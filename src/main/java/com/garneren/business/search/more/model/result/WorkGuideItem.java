/*
 * Work-guide search result that Gson fills from areaCodeText, taskName and taskInfoUrl and exposes
 * through SearchItem. The title is the task name and the url is the info URL, while content, date
 * and icon are null. BanshiItem puts a non-empty areaCodeText in front of the title.
 */
package com.garneren.business.search.more.model.result;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.garneren.business.search.SearchTypes;
import com.garneren.lib.search.SearchItem;

public class WorkGuideItem implements SearchItem {
    @SerializedName("areaCodeText")
    public String areaCodeText;

    @SerializedName("taskName")
    public String taskName;

    @SerializedName("taskInfoUrl")
    public String taskInfoUrl;

    @Override
    public String title() {
        return taskName;
    }

    @Override
    public String content() {
        return null;
    }

    @Override
    public String date() {
        return null;
    }

    @Override
    public String url() {
        return taskInfoUrl;
    }

    @Override
    public String searchType() {
        return "personal_work_guide";
    }

    @Override
    public int getItemType() {
        // The row type comes from the fixed search type through SearchTypes.toItemType, so it
        // changes only if that mapping does.
        return SearchTypes.toItemType(searchType());
    }

    @Override
    public String jsonContent() {
        // Serializes this object's fields with a new Gson instance on each call.
        return new Gson().toJson(this);
    }

    @Override
    public String icon() {
        return null;
    }
}
