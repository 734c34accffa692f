package com.garneren.lib.widget.tangram.b;

/**
 * Data item of a header cell: name, title, avatar address, whether the arrow shows and the
 * default avatar drawable.
 */
public class PersonalHeaderItem implements CellItem {

    private final String name;
    private final String title;
    private final String avatarUrl;
    private final boolean arrow;
    private final int defaultAvatar;

    public PersonalHeaderItem(String name, String title, String avatarUrl, boolean arrow, int defaultAvatar) {
        this.name = name;
        this.title = title;
        this.avatarUrl = avatarUrl;
        this.arrow = arrow;
        this.defaultAvatar = defaultAvatar;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isArrowShown() {
        return arrow;
    }

    public int getDefaultAvatar() {
        return defaultAvatar;
    }
}
