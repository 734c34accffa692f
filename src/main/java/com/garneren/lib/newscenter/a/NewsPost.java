package com.garneren.lib.newscenter.a;

import com.google.gson.annotations.SerializedName;

/**
 * One post of a news channel; issueDate is in epoch milliseconds, type the news column type.
 */
public class NewsPost {

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;
    @SerializedName("source")
    public String source;
    @SerializedName("issueDate")
    public String issueDate;
    @SerializedName("titlePicture")
    public String titlePicture;
    @SerializedName("type")
    public String type;
}
