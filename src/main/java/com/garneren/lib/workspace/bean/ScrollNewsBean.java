/*
 * Mutable news record with a setter per field. WorkspaceManager stores lists of it as JSON through
 * Gson, so the field names form the cached format and renaming one leaves older cached entries
 * without that value.
 */
package com.garneren.lib.workspace.bean;

/**
 * One news line of the scroll news: type is the news column it belongs to.
 */
public class ScrollNewsBean {

    private String id;
    private String title;
    private String url;
    private String source;
    private String date;
    private String picture;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Equality uses type, id, title and url; source, date and picture are ignored, so two copies
     * differing only there are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ScrollNewsBean)) {
            return false;
        }
        ScrollNewsBean other = (ScrollNewsBean) o;
        return type == other.type && eq(id, other.id) && eq(title, other.title) && eq(url, other.url);
    }

    @Override
    public int hashCode() {
        // Built only from title and type, both part of equals, so equal beans share a hash; e.g.
        // title "A" (hash 65) and type 2 give 65 * 31 + 2 = 2017.
        return (title == null ? 0 : title.hashCode()) * 31 + type;
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
