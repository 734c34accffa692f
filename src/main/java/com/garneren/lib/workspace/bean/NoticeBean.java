package com.garneren.lib.workspace.bean;

/**
 * An announcement as the server sends it; topFlag 1 marks a pinned one.
 */
public class NoticeBean {

    private String id;
    private int topFlag;
    private String link;
    private String title;

    public String getId() {
        return id;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }
}
