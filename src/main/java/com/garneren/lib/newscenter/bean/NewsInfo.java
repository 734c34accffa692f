package com.garneren.lib.newscenter.bean;

/**
 * One news item of a news column.
 */
public class NewsInfo {

    public String id;
    public String title;
    public String source;
    public String titlePicture;
    public String detailUrl;
    public String issueDate;
}
