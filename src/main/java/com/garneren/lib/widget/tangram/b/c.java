package com.garneren.lib.widget.tangram.b;

/**
 * Data item of a header cell: name, title, avatar address, whether the arrow shows and the
 * default avatar drawable.
 */
public class c implements a_2 {

    private final String name;
    private final String title;
    private final String avatarUrl;
    private final boolean arrow;
    private final int defaultAvatar;

    public c(String name, String title, String avatarUrl, boolean arrow, int defaultAvatar) {
        this.name = name;
        this.title = title;
        this.avatarUrl = avatarUrl;
        this.arrow = arrow;
        this.defaultAvatar = defaultAvatar;
    }

    public String awQ() {
        return name;
    }

    public String awR() {
        return title;
    }

    public String awS() {
        return avatarUrl;
    }

    public boolean awT() {
        return arrow;
    }

    public int awU() {
        return defaultAvatar;
    }
}
