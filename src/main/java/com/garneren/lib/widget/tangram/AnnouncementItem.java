/*
 * Plain data for one announcement: an id, a pinned flag, a link and a title. AnnouncementCell
 * shows the first item of its data source and shows the pin mark only when isTop is true.
 */
package com.garneren.lib.widget.tangram;

/**
 * One announcement shown by AnnouncementCell: pinned ones are marked, a tap opens the link.
 */
public class AnnouncementItem {

    private String id;
    private boolean top;
    private String link;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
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

    public void setTitle(String title) {
        this.title = title;
    }
}
