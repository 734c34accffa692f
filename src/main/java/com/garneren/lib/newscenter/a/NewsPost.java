package com.garneren.lib.newscenter.a;

import com.google.gson.annotations.SerializedName;

/**
 * One post of a news channel; issueDate is in epoch milliseconds, djc the news column type.
 */
public class d {

    @SerializedName("id")
    public String djh;
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String djg;
    @SerializedName("source")
    public String source;
    @SerializedName("issueDate")
    public String issueDate;
    @SerializedName("titlePicture")
    public String titlePicture;
    @SerializedName("type")
    public String djc;
}
